/*
 * Loads one song's detail through the presenter, decrypts its content, turns it into a list of
 * notes whose index 0 is a header note, and shows them in a RecyclerView that wraps items into
 * rows. Playback runs in SoundPoolService. This activity fills the NoteEditState singleton with
 * the notes and a start/end range first. Progress comes back as PlayMessageEvent over EventBus and
 * drives note selection and row scrolling. A Handler loop auto-scrolls the list, with a delay
 * taken from the "speed_count" preference that the up/down buttons change. Results from
 * SettingActivity (request 200) decide whether to write the notes to a text file and open
 * EditJpActivity, reload, finish, show the print popup or restart.
 */
package com.zenmerix.dongjianpu.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.NoteAdapter;
import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.JumpBean;
import com.zenmerix.dongjianpu.bean.PlayMessageEvent;
import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.persenter.activity.SelfDetailActivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.ISelfDetailActivityViews;
import com.zenmerix.dongjianpu.services.SoundPoolService;
import com.zenmerix.dongjianpu.ui.customview.CustomLayoutManager;
import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;
import com.zenmerix.dongjianpu.utils.ScreenCaptureHelper;
import com.zenmerix.dongjianpu.utils.TxtLocalChangeUtil;

import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import app.prirarix.util.AesUtils;
import app.prirarix.util.BeanCodec;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DesUtils;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.JsonUtils;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.NoteEditState;
import app.prirarix.util.NoteUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.ServiceUtils;
import app.prirarix.util.Sha1Util;
import app.prirarix.util.ThreadPoolManager;
import app.prirarix.util.TxtFileHelper;
import app.config2.AppConfig;
import statusbar.tint.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfDetailActivity extends BaseActivity<SelfDetailActivityPersenter> implements View.OnClickListener,
        ISelfDetailActivityViews, CustomLayoutManager.RenderListener {
    public NoteAdapter adapter;
    public CustomLayoutManager layoutManager;
    /**
     * Row last recorded by scrollToRow. It is reset to 1 whenever playback starts from the top,
     * and compared with the row computed from a target view's top.
     */
    public int currentRow = 1; // 跟踪当前顶部可见行
    /**
     * Set by applyFontSize: 4 for font sizes 0–2, 3 for size 3, 2 for sizes 4–5. scrollToRow
     * scrolls only when the target row is at or past this value, so larger fonts start scrolling
     * at an earlier row.
     */
    public int rowThreshold = 4; // 行阈值
    public WheelView wheelView;
    public ScreenCaptureHelper screenCaptureHelper;
    /**
     * At most one dialog is held. showProgressDialog closes any previous one, and both
     * dismissLoading and the dialog's cancel callback clear the field.
     */
    public LoadingDialog progressDialog; // 全局进度对话框引用
    /**
     * Read from the "id" extra, passed on to SettingActivity, and sent to the presenter as decimal
     * text, e.g. 42 becomes "42".
     */
    public int songId;
    public String songTitle;
    /**
     * Kept by updateDetail so that fetchRunnable can later pass it to saveHeaderPrefs in modes 3
     * and 4.
     */
    public SelfDetailBean selfDetailBean;

    public JpEditBean jpEditBean;

    @BindView(R.id.activity_self_back)
    public LinearLayout back;
    @BindView(R.id.activity_self_setting)
    public TextView setting;
    @BindView(R.id.activity_self_recycle)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_self_total)
    public TextView totalTxt;
    @BindView(R.id.activity_self_down)
    public LinearLayout down;
    @BindView(R.id.activity_self_gun)
    public TextView gun;
    @BindView(R.id.activity_self_play)
    public ImageView play;
    @BindView(R.id.activity_self_refresh)
    public ProgressBar refresh;
    @BindView(R.id.activity_self_up)
    public LinearLayout up;
    /**
     * One toast with a custom view, built once in initSpeedToast. The up and down buttons set its
     * text and show it again.
     */
    public Toast speedToast;
    public TextView speedText;
    /**
     * True while auto-scroll runs. Handler message 1 checks it and stops rescheduling itself once
     * it is false.
     */
    public boolean scrolling = false;


    /**
     * Each popup is built only when needed: listPopup by showWheelPopup, printPopup by
     * initPrintPopup, yfPopup by showYfPopup. Each stays null until then, which is why onPause
     * checks printPopup and yfPopup for null.
     */
    public CustomPopupWindow listPopup, printPopup, yfPopup;

    /**
     * Set when a type-0 PlayMessageEvent arrives. The next playback start then jumps to position 0
     * and resets currentRow. scrollToRow clears it.
     */
    public boolean needsScrollToTop = false;
    /**
     * Comes from the "deerjs" extra. Values 3 and 4 choose the text-line path in updateDetail and
     * saveHeaderPrefs; any other value decodes a JpEditBean.
     */
    public int mode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initViews and applyFontSize use the bound views.
        ButterKnife.bind(this); // Use ButterKnife for view inject
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setColor(this, this.getResources().getColor(R.color.mainColor_red), false);
        // Order matters: initViews creates the adapter before initData asks the presenter for
        // data, and updateDetail fills that adapter.
        initViews();
        applyFontSize(false);
        initSpeedToast();
        // Paired with unregisterReceiver in onDestroy.
        registerSpeedReceiver();
        initData();
    }

    /**
     * Reached only from onRequestPermissionsResult after request 10000 is granted. The system
     * capture intent is launched through startActivityForResult with the helper's request code.
     */
    private void startScreenCapture() {
        screenCaptureHelper.startCapture(new ScreenCaptureHelper.ScreenCaptureCallback() {
            @Override
            public void onCaptureSuccess(Bitmap bitmap, String filePath) {
            }

            @Override
            public void onCaptureFailed(String error) {
            }

            @Override
            public void requestPermission(Intent captureIntent, int requestCode) {
                startActivityForResult(captureIntent, requestCode);
            }
        });
    }

    private void initData() {
        // Must be read before the presenter request, because updateDetail and saveHeaderPrefs
        // branch on mode.
        mode = getIntent().getIntExtra("deerjs", 0);
        DebugPrinter.print("4444444444444444444deerjs:" + mode);
        // Until samples are loaded, the play button is hidden and the spinner is shown.
        // speedReceiver later switches to state 1.
        if (AppConfig.samplesLoaded) {
            setPlayingState(1);
        } else {
            setPlayingState(0);
        }
        Intent intent = getIntent();
        songId = intent.getIntExtra("id", 0);
        songTitle = intent.getStringExtra("title");
        // The dialog is closed through dismissLoading from onSuccess or onFailed.
        showProgressDialog("数据加载中，清稍等...");
        presenter.getSelfDetail(songId + "");
    }


    /**
     * Builds a new screen-sized popup on each call. Both of its buttons route to onClick, where
     * they only dismiss it. Used for a result with exit 4.
     */
    private void initPrintPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_print, null);

        printPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(contentView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_print_cancle, this)
                .setOnClickListener2(R.id.pop_print_confirm, this)
                .setFocusable2(true)
                .create();

    }

    /**
     * The toast uses the application context, so it is not tied to this activity's window.
     */
    private void initSpeedToast() {
        speedToast = new Toast(getApplicationContext());
        View speedView = getLayoutInflater().inflate(R.layout.pop_speed, null);
        speedText = speedView.findViewById(R.id.pop_speed_content);
        speedToast.setGravity(Gravity.CENTER, 0, 0);
        speedToast.setDuration(Toast.LENGTH_SHORT);
        speedToast.setView(speedView);
    }

    private void initViews() {
        EventBus.getDefault().register(this);
        // Items flow horizontally and wrap into rows because of setFlexWrap(1). The subclass turns
        // off horizontal scrolling, so the rest of the activity moves through rows only with
        // vertical scrollBy calls.
        layoutManager = new CustomLayoutManager(this, RecyclerView.HORIZONTAL, 1) {
            @Override
            public boolean canScrollHorizontally() {
                return false; // Disable horizontal scrolling
            }
        };
        // Usable width is the screen width minus the common margin on both sides. For example, a
        // 1080 px screen with a 16 px margin gives 1048.
        int padding = (int) getResources().getDimension(R.dimen.common_margin);
        int total = DisplayUtils.getScreenSize()[0] - (padding * 2);
        totalTxt.setText(total + "");
        screenCaptureHelper = new ScreenCaptureHelper(this);
        // Wrap items to multiple lines
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(RecyclerView.HORIZONTAL);
        // Align items at the start of each flex line
        layoutManager.setAlignItems(0);
        layoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(layoutManager);
        // Without an animator, the frequent refreshItem calls during playback repaint at once,
        // without change animations.
        recyclerView.setItemAnimator(null);
        layoutManager.setRenderListener(this);

        // The adapter gets the same layout manager that the RecyclerView uses.
        adapter = new NoteAdapter(this, layoutManager, 0);
        recyclerView.setAdapter(adapter);
        // Keeps up to 200 item views cached, so scrolling back over a long score avoids rebinding.
        recyclerView.setItemViewCacheSize(200);
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        play.setOnClickListener(this);
        up.setOnClickListener(this);
        down.setOnClickListener(this);
        gun.setOnClickListener(this);

        // In this listener, only onNoteSymbolClick and onSpeedClick have behavior; all the other
        // callbacks are empty.
        adapter.setOnItemClickListener(new NoteAdapter.OnItemClickListener() {
            @Override
            public void updateTitle(String title) {

            }

            @Override
            public void updateSinger(String singer) {

            }

            @Override
            public void updateZq(String zq) {

            }

            @Override
            public void updateZc(String zc) {

            }

            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onFangClick(String fang, int position) {

            }

            // Tapping a note symbol stops playback state and makes that note the single selected
            // one.
            @Override
            public void onNoteSymbolClick(View view, int position) {
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(false);
                selectRow(position);
            }

            @Override
            public void onNoteTextClick(View view, int position) {

            }

            @Override
            public void onXdClick() {

            }

            @Override
            public void onDsClick() {
            }

            // Opens the wheel with the BPM list (popType 2). Its confirm button writes the value
            // into the header note's speed.
            @Override
            public void onSpeedClick() {
                showWheelPopup(2);
                listPopup.showAtLocation(back, Gravity.CENTER, 0, 0);
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
            }

            @Override
            public void onJzClick() {
            }

        });


    }

    /**
     * Records the note position in yfType. The pop_yf_confirm branch of onClick uses it to select
     * that note and restart playback from it.
     */
    private void showYfPopup(int position) {
        yfType = position;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_yf, null);

        yfPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(contentView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_yf_cancle, this)
                .setOnClickListener2(R.id.pop_yf_confirm, this)
                .setFocusable2(true)
                .create();

    }

    /**
     * Chooses both the wheel list and which header field the confirm button writes: 0 and 3 use
     * the key list, 1 time signatures, 2 BPM.
     */
    public int popType = 0;
    /**
     * Note position saved by showYfPopup for the pop_yf_confirm branch.
     */
    public int yfType = 0;


    /**
     * Builds a new popup and wheel on every call. The wheel always starts at index 0, not at the
     * current header value.
     */
    private void showWheelPopup(int position) {
        popType = position;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);

        listPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(contentView)
                .setFullScreen(true)
                .setOnClickListener2(R.id.pop_window_cancle, this)
                .setOnClickListener2(R.id.pop_window_confirm, this)
                .setFocusable2(true)
                .create();

        // Disabling clipping lets the full-screen popup extend past the window edges, including
        // under system bars.
        listPopup.setClippingEnabled(false);
        wheelView = contentView.findViewById(R.id.pop_window_wheel);
        // 设置数据和初始位置
        wheelView.setIsLoop(false);
        // A position outside 0–3 leaves this list empty.
        List<String> listt = new ArrayList<>();
        if (position == 0) {
            listt = presenter.getKeyList();
        } else if (position == 1) {
            listt = presenter.getTimeSignatures();
        } else if (position == 2) {
            listt = presenter.getBpmList();
        } else if (position == 3) {
            listt = presenter.getKeyList();
        }
        wheelView.setItems(listt, 0);

    }

    /**
     * Handles the activity's own buttons and the popup buttons registered through
     * setOnClickListener2.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_self_back:
                // The shared editing flag is cleared before leaving, so it does not report an
                // active session after this screen closes.
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
                finish();
                break;
            case R.id.activity_self_setting:
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
                Intent intent = new Intent(SelfDetailActivity.this, SettingActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", songId);
                intent.putExtra("title", songTitle);
                // Defaults to "C" and is replaced by the header note's value. Any exception, such
                // as an empty list or a missing header, leaves "C".
                String ds = "C";
                try {
                    ds = adapter.getNoteList().get(0).getHeaderBean().getXd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("ds", ds);

                // Request code 200 is the one onActivityResult checks before starting
                // fetchRunnable.
                startActivityForResult(intent, 200);
                break;

            case R.id.activity_self_gun:
                // Pressing again only clears the flag. The pending tick sees false and stops.
                // Starting first removes any queued message 1, so two loops never overlap. The
                // first tick comes after 300 ms.
                if (scrolling) {
                    scrolling = false;
                    gun.setText("滚动");
                } else {
                    scrolling = true;
                    gun.setText("暂停");
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 300);
                }

                break;
            case R.id.activity_self_play:
                // The button toggles. NoteEditState's editing flag mirrors it, and the service is
                // started only when turning on. Turning off just clears the flag.
                play.setSelected(!play.isSelected());
                NoteEditState.getInstance().setEditing(play.isSelected());
                if (play.isSelected()) {


                    if (needsScrollToTop) {
                        needsScrollToTop = false;
                        recyclerView.scrollToPosition(0);
                        currentRow = 1;
                    }

                    // Index 0 is the header note, not a playable note. The whole list, header
                    // included, goes to the shared state.
                    List<JpEditBean.Note> notes = adapter.getNoteList();

                    NoteEditState.getInstance().setNotes(notes);
                    // jz1 and jz2 are parsed with Integer.parseInt, so they must be decimal text.
                    // For example, header "3" and "4" give start 3 and end 4.
                    int start = Integer.parseInt(adapter.getNoteList().get(0).getHeaderBean().getJz1());
                    int end = Integer.parseInt(adapter.getNoteList().get(0).getHeaderBean().getJz2());
                    NoteEditState.getInstance().setStartPosition(start);
                    NoteEditState.getInstance().setEndPosition(end);

                    // Any running instance is stopped first, so a fresh start begins with the
                    // notes and range set just above.
                    startSoundService();
                }
                break;
            case R.id.activity_self_up:
                // The auto-scroll delay is 150 − speed_count × 10 ms. Raising the count speeds
                // scrolling up.
                int speede = PrefsUtils.getInt2(SelfDetailActivity.this, "speed_count", 0);
                speede = speede + 1;
                // An increment is undone if the delay would drop below 10 ms, so the count tops
                // out at 14 (10 ms). 15 would give 0 ms and is rejected.
                if ((150 - (speede * 10)) < 10) {
                    speede = speede - 1;
                }
                PrefsUtils.putInt(SelfDetailActivity.this, "speed_count", speede);
                speedText.setText(speede + "");
                speedToast.show();
                break;
            case R.id.activity_self_down:
                // Lowering the count lengthens the auto-scroll delay.
                int speed = PrefsUtils.getInt2(SelfDetailActivity.this, "speed_count", 0);
                speed = speed - 1;
                // A decrement is undone if the delay would reach 300 ms, so the count bottoms out
                // at −14 (290 ms).
                if ((150 - (speed * 10)) >= 300) {
                    speed = speed + 1;
                }
                PrefsUtils.putInt(SelfDetailActivity.this, "speed_count", speed);
                speedText.setText(speed + "");
                speedToast.show();
                break;
            case R.id.pop_window_cancle:
                listPopup.dismiss();
                break;
            // The popup closes first, then the wheel value is written into the header note at
            // index 0 according to popType.
            case R.id.pop_window_confirm:
                listPopup.dismiss();
                String value = wheelView.getSelectedItem();
                List<JpEditBean.Note> metaList = adapter.getNoteList();

                // Cases 0 and 3 redraw the whole list with setDifferData. Case 2 refreshes only
                // item 0. Case 1 refreshes nothing but updates AppConfig.beatsPerBar.
                if (popType == 0) {
                    metaList.get(0).getHeaderBean().setYd(value);
                    adapter.setDifferData(metaList);
                } else if (popType == 1) {
                    // The wheel value must contain "/", e.g. "6/8" gives jz1 "6", jz2 "8" and
                    // beatsPerBar 6.
                    metaList.get(0).getHeaderBean().setJz1(value.split("/")[0]);
                    metaList.get(0).getHeaderBean().setJz2(value.split("/")[1]);
                    AppConfig.beatsPerBar = Integer.parseInt(value.split("/")[0]);
                } else if (popType == 2) {
                    // The speed is stored exactly as the wheel text.
                    metaList.get(0).getHeaderBean().setSpeed(value);
                    adapter.refreshItem(0);
                } else if (popType == 3) {
                    metaList.get(0).getHeaderBean().setXd(value);
                    adapter.setDifferData(metaList);
                }

                break;
            case R.id.pop_print_cancle:
                printPopup.dismiss();
                break;
            case R.id.pop_print_confirm:
                printPopup.dismiss();
                break;
            case R.id.pop_yf_cancle:
                yfPopup.dismiss();
                break;
            // Unlike the play button, this branch forces playing on rather than toggling it, and
            // it resets NoteEditState before loading the notes and range.
            case R.id.pop_yf_confirm:
                yfPopup.dismiss();
                selectRow(yfType);
                play.setSelected(true);
                NoteEditState.getInstance().setEditing(true);
                if (needsScrollToTop) {
                    needsScrollToTop = false;
                    recyclerView.scrollToPosition(0);
                    currentRow = 1;
                }

                NoteEditState.getInstance().reset();
                List<JpEditBean.Note> notes = adapter.getNoteList();

                NoteEditState.getInstance().setNotes(notes);
                int start = Integer.parseInt(adapter.getNoteList().get(0).getHeaderBean().getJz1());
                int end = Integer.parseInt(adapter.getNoteList().get(0).getHeaderBean().getJz2());
                NoteEditState.getInstance().setStartPosition(start);
                NoteEditState.getInstance().setEndPosition(end);

                startSoundService();

                break;
            default:
                break;
        }
    }

    /**
     * Holds the "newDs" extra from a result with exit 3. It is an empty string until such a result
     * arrives, and it is passed to transposeNotes and saveHeaderPrefs on the next load or save.
     */
    public String newDsValue = "";

    /**
     * Only RESULT_OK is handled, and data is then read without a null check. The "exit" extra
     * chooses the action: 0 with request 200 writes the notes and opens the editor, 1 posts a
     * JumpBean and finishes, 3 reloads with a new key, 4 shows the print popup, and any other
     * value restarts the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads the same "exit" extra with a default of 0, so a result with no such
        // extra takes the first branch.
        if (resultCode == Activity.RESULT_OK) {
            if (data.getIntExtra("exit", 0) == 0) {
                if (requestCode == 200) {
                    showProgressDialog("数据处理中，清稍等...");
                    // The file work runs on a pool thread. The dialog is closed later by handler
                    // message 0 or, on IOException, by the posted dismissLoading.
                    ThreadPoolManager.getInstance().fetchData(fetchRunnable);
                }
            } else if (data.getIntExtra("exit", 0) == 1) {
                // State 3 is broadcast to EventBus subscribers before this screen closes.
                JumpBean jump = new JumpBean();
                jump.setState(3);
                EventBus.getDefault().post(jump);
                finish();
            } else if (data.getIntExtra("exit", 0) == 3) {
                // The reload below passes this value to transposeNotes when the new data arrives.
                newDsValue = data.getStringExtra("newDs");
                DebugPrinter.print("999999999999newDs1:" + newDsValue);
                dismissLoading(1);
                showProgressDialog("数据加载中，清稍等...");
                presenter.getSelfDetail(songId + "");
            } else if (data.getIntExtra("exit", 0) == 4) {
                initPrintPopup();
                printPopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            } else {
                // For example, exit 2 lands here. The activity restarts so that onCreate applies
                // the stored font size again.
                applyFontSize(true);
            }
        }
    }

    /**
     * This runs on a pool thread. IOException closes the loading dialog on the main thread and
     * ends the run, so message 0 is sent only when all three steps complete.
     */
    public Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            // The old text file is removed before the new one is written; the result is only
            // logged.
            DebugPrinter.print("22222222222222flag:" + TxtFileHelper.deleteTxt());
            try {
                // Header preferences are saved before the file is created and filled with the
                // current adapter list.
                saveHeaderPrefs(selfDetailBean, newDsValue);
                TxtFileHelper.ensureFile(SelfDetailActivity.this);
                TxtLocalChangeUtil.writeNotesToTxt(adapter.getNoteList());
            } catch (IOException e) {
                e.printStackTrace();
                handler.post(() -> dismissLoading(1));
                return;
            }
            // Message 0 is handled on the Handler's thread, where the dialog is closed and
            // EditJpActivity is started.
            handler.sendEmptyMessage(0);
        }
    };


    /**
     * Pending auto-scroll ticks are removed but the scrolling flag is kept, so onResume restarts
     * the loop.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissLoading(2);
        handler.removeMessages(1);
        play.setSelected(false);
        NoteEditState.getInstance().setEditing(false);
        // The font scale is reset to 1.0 because setFontScale changes the shared Resources
        // configuration, which would otherwise carry the scale beyond this screen.
        setFontScale(1.0f);
        AppConfig.scoreViewerActive = false;
        if (printPopup != null) {
            printPopup.dismiss();
        }
        if (yfPopup != null) {
            yfPopup.dismiss();
        }
        NoteEditState.getInstance().reset();
    }

    /**
     * Only request 10000 is handled here. A grant starts screen capture; a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10000) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScreenCapture();
        } else {
            CustomToast.showToastWithIcon(SelfDetailActivity.this, "无存储权限，无法下载图片", R.mipmap.ic_launcher);
        }
    }

    /**
     * Restores the flag that onPause cleared, and restarts auto-scroll if it was on when the
     * activity paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppConfig.scoreViewerActive = true;
        if (scrolling) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * With true, the activity finishes and restarts with the same intent so that onCreate
     * reapplies the setting. With false, the stored size is mapped to a font scale and a row
     * threshold.
     */
    private void applyFontSize(boolean isActivity) {
        if (isActivity) {
            // Restart the activity
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            // A stored value outside 0–5 leaves both the scale and rowThreshold unchanged.
            int fontSize = PrefsUtils.getInt2(this, "font_size", 2); // 默认中等

            // For example, size 4 gives scale 1.5 and threshold 2. Scrolling then begins when the
            // target reaches row 2 instead of row 4.
            if (fontSize == 0) {
                setFontScale(0.8f);
                rowThreshold = 4;
            } else if (fontSize == 1) {
                setFontScale(0.9f);
                rowThreshold = 4;
            } else if (fontSize == 2) {
                setFontScale(1.0f);
                rowThreshold = 4;
            } else if (fontSize == 3) {
                setFontScale(1.2f);
                rowThreshold = 3;
            } else if (fontSize == 4) {
                setFontScale(1.5f);
                rowThreshold = 2;
            } else if (fontSize == 5) {
                setFontScale(2.0f);
                rowThreshold = 2;
            }
            // The two buttons' horizontal text stretch is set back to 1.0 whatever the font size.
            gun.setTextScaleX(1.0f);
            setting.setTextScaleX(1.0f);
        }
    }

    /**
     * Any broadcast with this action shows the play button and hides the spinner that initData
     * shows while samples are not loaded.
     */
    public BroadcastReceiver speedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setPlayingState(1); // 调用类中的方法
        }
    };

    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private void registerSpeedReceiver() {
        IntentFilter filter = new IntentFilter("com.zenmerix.dongjianpu.ACTION");
        registerReceiver(speedReceiver, filter);
    }

    /**
     * Undoes both registrations made during onCreate and stops the playback service if it is
     * running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speedReceiver != null) {
            unregisterReceiver(speedReceiver); // 确保广播接收器在销毁时注销
        }
        EventBus.getDefault().unregister(this);
        stopSoundService();
    }

    /**
     * Created during activity construction on the main thread, so messages run there. Message 0
     * comes from fetchRunnable; message 1 is the auto-scroll tick.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismissLoading(1);
                Intent intent = new Intent(SelfDetailActivity.this, EditJpActivity.class);
                startActivity(intent);
            } else if (msg.what == 1) {
                // If the user stopped auto-scroll, the tick ends without rescheduling, which
                // breaks the loop.
                if (!scrolling) {
                    return;
                }
                // Each tick moves 2 px and reschedules itself. For example, speed_count 3 gives
                // 150 − 30 = 120 ms, about 16.7 px per second.
                int speed = PrefsUtils.getInt2(SelfDetailActivity.this, "speed_count", 0);
                recyclerView.scrollBy(0, 2);
                handler.sendEmptyMessageDelayed(1, 150 - speed * 10);
            }
        }
    };

    /**
     * Delivered on the main thread by EventBus, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayMessageEvent event) {
        // Type 0 carries only the play state and marks the next start to go back to the top.
        if (event.getType() == 0) {
            play.setSelected(event.isPlay()); // 更新 UI 状态
            needsScrollToTop = true;
        } else {
            // Other types carry per-note flags. The view scrolls to the second entry's position,
            // so the list needs at least two entries.
            List<PlayMessageEvent.Data> list = event.getDatas();
            // avg true lets scrollToRow advance rows once the row threshold is reached.
            scrollToRow(list.get(1).getPos(), true);
            for (int i = 0; i < list.size(); i++) {
                adapter.getNoteList().get(list.get(i).getPos()).setSelected(list.get(i).isNoteSelect());
                adapter.getNoteList().get(list.get(i).getPos()).setRightFloatSelected(list.get(i).isFloatSelect());
                adapter.getNoteList().get(list.get(i).getPos()).setRightLineSelected(list.get(i).isLineSelect());

                adapter.refreshItem(list.get(i).getPos());
            }

        }
    }

    @Override
    public void onRendered() {

    }

    @Override
    public SelfDetailActivityPersenter createPresenter() {
        return new SelfDetailActivityPersenter(this, this);
    }

    /**
     * Closes the loading dialog and shows the message as a toast.
     */
    @Override
    public void onFailed(String message) {
        dismissLoading(4);
        CustomToast.showToastWithIcon(SelfDetailActivity.this, message, R.mipmap.ic_launcher);
    }

    /**
     * The cancel callback clears the field, so a cancelled dialog is not dismissed again.
     */
    public void showProgressDialog(String message) {
        dismissLoading(0);
        progressDialog = LoadingDialog.createLoading(this, message, true,
                dialog -> progressDialog = null);
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public void dismissLoading(int action) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * State 0 shows the progress spinner instead of the play button; any other value shows the
     * play button.
     */
    public void setPlayingState(int state) {
        if (state == 0) {
            play.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess() {
        dismissLoading(3);
    }

    /**
     * The bean is stored first for later saveHeaderPrefs calls. The song text arrives in
     * json_filename and is decrypted before it is parsed.
     */
    @Override
    public void updateDetail(SelfDetailBean selfDetailBean) {
        SelfDetailActivity.this.selfDetailBean = selfDetailBean;
        String musicContent = selfDetailBean.getData().getJson_filename();
        DebugPrinter.print("###########content:" + musicContent);
        // The key is obtained by AES-decrypting AppConfig.pendingAction with the app's SHA-1
        // signature; the content is then DES-decrypted with that key. If any step throws,
        // musicContent keeps its received value and processing continues.
        try {
            String signature = Sha1Util.getSHA1(this);
            String key = AesUtils.decrypt(AppConfig.pendingAction, signature);
            musicContent = DesUtils.decrypt(musicContent, key);
        } catch (Exception e) {
            e.printStackTrace();
            DebugPrinter.print("#############Exception:" + e);
        }
        DebugPrinter.print("#############content:" + musicContent);
        // Empty content reports failure and closes the screen.
        if (TextUtils.isEmpty(musicContent)) {
            onFailed("获取数据失败");
            finish();
            return;
        }

        // Modes 3 and 4 treat the content as text lines. Lines that are blank after trimming are
        // dropped, but kept lines are not trimmed.
        if (mode == 3 || mode == 4) {
            // Only "\n" is used as the separator.
            String[] lines = musicContent.split("\n");
            List<String> lineList = new ArrayList<>();
            for (int i = 0; i < lines.length; i++) {
                if (!TextUtils.isEmpty(lines[i].trim())) {
                    lineList.add(lines[i]);
                }
            }
            // An empty newDs makes key_signature come from the server bean.
            saveHeaderPrefs(selfDetailBean, "");
            HeaderBean headerBean = new HeaderBean();
            // The time signature must contain "/". For example, "3/4" gives jz1 "3" and jz2 "4".
            headerBean.setJz1(selfDetailBean.getData().getTime_signature().split("/")[0]);
            headerBean.setJz2(selfDetailBean.getData().getTime_signature().split("/")[1]);
            headerBean.setYd(selfDetailBean.getData().getO_signature());
            headerBean.setXd(selfDetailBean.getData().getKey_signature());
            headerBean.setSinger(selfDetailBean.getData().getSinger());
            headerBean.setSpeed(selfDetailBean.getData().getBeats_per_minute() + "");
            headerBean.setTitle(selfDetailBean.getData().getSong_name());
            headerBean.setZq(selfDetailBean.getData().getComposer());
            headerBean.setZc(selfDetailBean.getData().getLyricist());

            // The parsed notes are transposed with newDsValue before they are shown, as in
            // updateDetailJson.
            List<JpEditBean.Note> result = TxtLocalChangeUtil.parseTxtLines(lineList, headerBean);
            List<JpEditBean.Note> metaList = NoteUtils.transposeNotes(result, newDsValue);

            adapter.setDifferData(metaList);
            recyclerView.requestLayout();
        } else {

            // Content containing both "@" and "$" goes to BeanCodec, and the singer is then taken
            // from the server bean. Any other content is parsed as JSON.
            if (musicContent.contains("@") && musicContent.contains("$")) {
                jpEditBean = BeanCodec.decodeBean(musicContent);
                jpEditBean.setSinger(selfDetailBean.getData().getSinger());
            } else {
                jpEditBean = JsonUtils.fromJson(musicContent, JpEditBean.class);
            }


            updateDetailJson(jpEditBean);
        }
    }

    /**
     * Clears every note's selection, builds a header note from the bean and inserts it at index 0.
     * The rest of the activity relies on index 0 being the header. The bean's own notes list is
     * modified in place.
     */
    @Override
    public void updateDetailJson(JpEditBean jpEditBean) {
        // Clearing selection on every note prevents a highlight saved in the data from showing on
        // load.
        for (int i = 0; i < jpEditBean.getNotes().size(); i++) {
            jpEditBean.getNotes().get(i).setSelected(false);
        }
        // jz must contain "/". The part before it becomes jz1 and the part after it becomes jz2.
        HeaderBean header = new HeaderBean(jpEditBean.getTitle(), jpEditBean.getComposer(), jpEditBean.getLyricist(), jpEditBean.getJz().split("/")[0], jpEditBean.getJz().split("/")[1]
                , jpEditBean.getXd(), jpEditBean.getDs(), jpEditBean.getSpeed(), jpEditBean.getSinger());

        DebugPrinter.print("$$$$$$$$$$$$getSinger:" + jpEditBean.getSinger());
        JpEditBean.Note headerNote = new JpEditBean.Note();
        headerNote.setHeaderBean(header); // 设置头部信息

        // 将 headerNote 插入到 notes 列表的第一个位置
        jpEditBean.getNotes().add(0, headerNote);

        // transposeNotes receives the whole list, including the header note at index 0.
        List<JpEditBean.Note> metaList = NoteUtils.transposeNotes(jpEditBean.getNotes(), newDsValue);
        adapter.setDifferData(metaList);
        recyclerView.requestLayout();
    }

    /**
     * A running instance is stopped before starting again, so each start begins from a stopped
     * service.
     */
    private void startSoundService() {
        Intent serviceIntent = new Intent(this, SoundPoolService.class);

        // The running check matches the service by its class name as text, which must stay equal
        // to SoundPoolService's full name.
        if (ServiceUtils.isServiceRunning(this, "com.zenmerix.dongjianpu.services.SoundPoolService")) {
            stopService(serviceIntent);
        }
        startService(serviceIntent);
    }

    private void stopSoundService() {
        Intent serviceIntent = new Intent(this, SoundPoolService.class);

        if (ServiceUtils.isServiceRunning(this, "com.zenmerix.dongjianpu.services.SoundPoolService")) {
            stopService(serviceIntent);
        }

    }

    /**
     * Moves the list so the note at position stays in view. avg true allows stepping by rows once
     * the threshold is reached. Looping and playing flags in NoteEditState are converted into
     * saved scroll offsets, and the locked flag restores them.
     */
    public void scrollToRow(int position, boolean avg) {

        DebugPrinter.print("vvvvvvvvvvvvvvvposition:" + position);
        View targetView = layoutManager.findViewByPosition(position);
        needsScrollToTop = false;
        // The current vertical offset is saved as the scroll position, and the looping flag is
        // cleared.
        if (NoteEditState.getInstance().isLooping()) {
            NoteEditState.getInstance().setScrollPosition(recyclerView.computeVerticalScrollOffset());
            NoteEditState.getInstance().setLooping(false);
        }
        // The current vertical offset is saved in noteIndex, and the playing flag is cleared.
        if (NoteEditState.getInstance().isPlaying()) {
            NoteEditState.getInstance().setNoteIndex(recyclerView.computeVerticalScrollOffset());
            NoteEditState.getInstance().setPlaying(false);
        }
        // The target view is non-null only when its item is laid out; otherwise the else branch
        // handles it without row math.
        if (targetView != null) {
            int top = layoutManager.getDecoratedTop(targetView);
            layoutManager.getDecoratedBottom(targetView);
            // The row is the view's top divided by one row's height plus its top decoration. For
            // example, top 600, height 180 and decoration 20 give 600 / 200 = row 3.
            int row = top / (targetView.getHeight() + layoutManager.getTopDecorationHeight(targetView));
            DebugPrinter.print("vvvvvvvvvvvvvvvrow:" + row);
            DebugPrinter.print("vvvvvvvvvvvvvvvcomputeVerticalScrollOffset:" + recyclerView.computeVerticalScrollOffset());
            // When locked, the saved offsets are applied once and then cleared. Positions 0–2 jump
            // far upward to reach the top; other positions scroll by the difference of the two
            // saved offsets.
            if (NoteEditState.getInstance().isLocked()) {
                NoteEditState.getInstance().setLocked(false);
                int scroll = NoteEditState.getInstance().getScrollPosition();
                int note = NoteEditState.getInstance().getNoteIndex();
                // Scrolling by −100000 is clamped by the RecyclerView at the top of the content.
                if (position == 0 || position == 1 || position == 2) {
                    recyclerView.scrollBy(0, -100000);
                } else {
                    recyclerView.scrollBy(0, scroll - note);
                }
                NoteEditState.getInstance().setScrollPosition(0);
                NoteEditState.getInstance().setNoteIndex(0);
                currentRow = row;
            } else {
                // For example, currentRow 1, row 4, threshold 4 and note height 200 scroll 600 px
                // and set currentRow to 3. The target then sits one row below the recorded row, so
                // the next row advances again.
                if (avg && currentRow != row && row >= rowThreshold) {
                    DebugPrinter.print("vvvvvvvvvvvvvvvrowCha:" + (row - currentRow));
                    // The product is cast to int, so any fractional part of the note height times
                    // the row count is dropped.
                    recyclerView.scrollBy(0, (int) ((row - currentRow) * adapter.getNoteHeight()));
                    currentRow = row - 1;
                } else {
                    currentRow = row;
                }
            }
        } else {
            // The same locked restore as above applies when the target view is not laid out.
            if (NoteEditState.getInstance().isLocked()) {
                NoteEditState.getInstance().setLocked(false);
                int scroll = NoteEditState.getInstance().getScrollPosition();
                int note = NoteEditState.getInstance().getNoteIndex();
                if (position == 0 || position == 1 || position == 2) {
                    recyclerView.scrollBy(0, -100000);
                } else {
                    recyclerView.scrollBy(0, scroll - note);
                }
                NoteEditState.getInstance().setScrollPosition(0);
                NoteEditState.getInstance().setNoteIndex(0);
            } else {
                // With no laid-out view and no lock, the list moves down by one full screen height
                // to bring the target closer.
                recyclerView.scrollBy(0, DisplayUtils.getScreenSize()[1]);
            }


        }
    }

    /**
     * Writes fontScale into this Resources' configuration and applies it. Views created afterwards
     * use the new scale.
     */
    private void setFontScale(float scale) {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = scale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Writes jz1, jz2, o_signature, key_signature, time_signature, singer and beats_per_minute to
     * preferences. A non-empty newDs replaces the key signature. Modes 3 and 4 read the server
     * bean; other modes read the header note at index 0.
     */
    private void saveHeaderPrefs(SelfDetailBean selfDetailBean, String newDs) {
        DebugPrinter.print("99999999999999999deerjs:" + mode);
        DebugPrinter.print("99999999999999999Headerds:" + newDs);
        // 判断 deerjs 模式
        if (mode == 3 || mode == 4) {
            // 模式3和模式4：从 selfDetailBean 读取
            String timeSignature = selfDetailBean.getData().getTime_signature();
            // The time signature must contain "/"; otherwise parts[1] does not exist.
            String[] parts = timeSignature.split("/");
            PrefsUtils.putString(this, "jz1", parts[0]);
            PrefsUtils.putString(this, "jz2", parts[1]);
            PrefsUtils.putString(this, "o_signature", selfDetailBean.getData().getO_signature());
            // For example, newDs "G" stores "G" whatever the source key is.
            if (TextUtils.isEmpty(newDs)) {
                PrefsUtils.putString(this, "key_signature", selfDetailBean.getData().getKey_signature());
            } else {
                PrefsUtils.putString(this, "key_signature", newDs);
            }
            PrefsUtils.putString(this, "time_signature", timeSignature);
            PrefsUtils.putString(this, "singer", selfDetailBean.getData().getSinger());
            PrefsUtils.putString(this, "beats_per_minute", selfDetailBean.getData().getBeats_per_minute() + "");
        } else {
            // 其他模式：从第一个音符的 HeaderBean 读取
            JpEditBean.Note tempNote = adapter.getNoteList().get(0);
            HeaderBean headerBean = tempNote.getHeaderBean(); // 获取 HeaderBean

            // 将 HeaderBean 的部分数据存入 SharedPreferences
            PrefsUtils.putString(this, "jz1", headerBean.getJz1());
            PrefsUtils.putString(this, "jz2", headerBean.getJz2());
            PrefsUtils.putString(this, "o_signature", headerBean.getYd());
            if (TextUtils.isEmpty(newDs)) {
                PrefsUtils.putString(this, "key_signature", headerBean.getXd());
            } else {
                PrefsUtils.putString(this, "key_signature", newDs);
            }
            PrefsUtils.putString(this, "time_signature", headerBean.getJz1() + "/" + headerBean.getJz2());
            PrefsUtils.putString(this, "singer", headerBean.getSinger());
            PrefsUtils.putString(this, "beats_per_minute", headerBean.getSpeed());
        }

        DebugPrinter.print("99999999999999999Headerds111:" + PrefsUtils.getString2(this, "key_signature", ""));
    }

    /**
     * Walks the whole list so that only the note at position stays selected. The target has its
     * float and line flags cleared and is scrolled to with avg false. Other notes are refreshed
     * only if they were selected.
     */
    private void selectRow(int position) {
        List<JpEditBean.Note> metaList = adapter.getNoteList();
        DebugPrinter.print("yyyyyyyyyyyyyyyysetOnItemClickListener:" + position);
        // A position outside the list matches no index, so every selected note is cleared and
        // nothing is scrolled.
        for (int i = 0; i < metaList.size(); i++) {
            if (position == i) {
                adapter.getNoteList().get(position).setSelected(true);
                adapter.getNoteList().get(i).setRightFloatSelected(false);
                adapter.getNoteList().get(i).setRightLineSelected(false);
                adapter.refreshItem(position);
                scrollToRow(position, false);
            } else {
                if (adapter.getNoteList().get(i).isSelected()) {
                    adapter.getNoteList().get(i).setSelected(false);
                    adapter.getNoteList().get(i).setRightFloatSelected(false);
                    adapter.getNoteList().get(i).setRightLineSelected(false);
                    adapter.refreshItem(i);
                }
            }
        }
    }

    /**
     * Visits depth-first, children before their parent, and requests layout and a redraw on every
     * view in the tree.
     */
    private void refreshLayoutRecursive(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                refreshLayoutRecursive(viewGroup.getChildAt(i));
            }
        }
        view.requestLayout();
        view.invalidate();
    }

}
