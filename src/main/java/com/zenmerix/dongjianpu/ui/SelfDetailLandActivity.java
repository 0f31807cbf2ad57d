/*
 * Shows a saved numbered-notation score full-screen in landscape, with playback, auto-scroll,
 * speed control and a path into the editor. onCreate builds a wrapping RecyclerView with
 * NoteAdapter, applies the saved font scale, registers a broadcast receiver that replaces the
 * spinner with the play button, and asks the presenter for the song detail. updateDetail decrypts
 * and parses that detail into notes whose first element carries a HeaderBean, then hands them to
 * the adapter. Play copies the notes into NoteEditState and restarts SoundPoolService, and
 * PlayMessageEvent posts arriving through EventBus highlight notes and scroll rows. The settings
 * screen's result picks what follows: a prefs and txt rewrite before the editor opens, a reload, a
 * print popup or a restart with a new font scale.
 */
package com.zenmerix.dongjianpu.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.zenmerix.dongjianpu.utils.TxtLocalChangeUtil;

import app.config2.AppConfig;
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
import statusbar.tint.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its own buttons and both popups, as the presenter's view
 * (updateDetail, onSuccess, onFailed), and as the layout manager's render listener, whose callback
 * is empty.
 */
public class SelfDetailLandActivity extends BaseActivity<SelfDetailActivityPersenter> implements View.OnClickListener, ISelfDetailActivityViews, CustomLayoutManager.RenderListener{
    @BindView(R.id.activity_self_back)
    public LinearLayout back;
    @BindView(R.id.activity_self_setting)
    public TextView setting;
    @BindView(R.id.activity_self_recycle)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_self_total)
    public TextView totalTxt;
    @BindView(R.id.activity_self_play)
    public ImageView play;
    @BindView(R.id.activity_self_up)
    public LinearLayout up;
    @BindView(R.id.activity_self_down)
    public LinearLayout down;
    @BindView(R.id.activity_self_gun)
    public TextView gun;

    @BindView(R.id.activity_self_refresh)
    public ProgressBar refresh;

    public Toast speedToast;
    public TextView speedText;

    public LoadingDialog loadingDialog;

    public CustomPopupWindow listPopup;
    public WheelView wheelView;
    public CustomPopupWindow printPopup;

    public CustomLayoutManager layoutManager;
    public NoteAdapter noteAdapter;
    public JpEditBean editBean;
    public SelfDetailBean detailBean;

    /**
     * True while auto-scroll is on. The handler's tick returns without reposting once this is
     * false, so clearing it stops the loop after at most one more tick.
     */
    public boolean scrolling = false;

    /**
     * Row index recorded by the last scrollToRow call; it starts at 1 and is set back to 1 when
     * play rewinds to the top.
     */
    public int currentRow = 1;
    /**
     * Row index at or below which auto-scroll moves the list. applyFontSize overwrites it with 2
     * or 1, and it stays 4 only when the font_size pref is outside 0 to 5.
     */
    public int topRowLimit = 4;

    public int songId;
    public String songTitle;

    /**
     * Taken from the "deerjs" extra. Values 3 and 4 select line-based text content with header
     * fields from the server bean; any other value selects the encoded or JSON bean path.
     */
    public int deerType;

    /**
     * Set when a type-0 PlayMessageEvent arrives, so the next press of play scrolls back to
     * position 0 first; scrollToRow clears it.
     */
    public boolean resetScroll = false;

    // 1: auto-scroll tick, 0: data saved, open the editor
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages are posted from the main thread and from loadTask's worker thread; both
            // cases run here on the main thread.
            switch (msg.what){
                case 1:
                    DebugPrinter.print("3333333333333mHandler");
                    if(!scrolling)return;

                    int speedCount = PrefsUtils.getInt2(SelfDetailLandActivity.this, "speed_count", 0);
                    // Each tick scrolls 2 pixels and reschedules itself. The delay is 150 minus
                    // ten times speed_count: speed_count 3 gives 120 ms. The up and down buttons
                    // keep speed_count between -14 and 14, so the delay stays between 10 and 290
                    // ms.
                    recyclerView.scrollBy(0, 2);
                    handler.sendEmptyMessageDelayed(1, 150 - (speedCount * 10));

                    break;

                case 0:
                    // Sent only by loadTask after the prefs and txt file are written, so the
                    // editor opens once that data is on disk.
                    dismissLoading(1);

                    Intent intent = new Intent(SelfDetailLandActivity.this, EditJpActivity.class);
                    startActivity(intent);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Which list the wheel popup shows, and which header field the confirm button writes: 0 key
     * list to Yd, 1 time signatures to Jz1/Jz2, 2 BPM list to Speed, 3 key list to Xd.
     */
    public int popupType = 0;

    /**
     * Key signature returned by the settings screen with exit type 3. It is passed to
     * transposeNotes and saveDetailPrefs, where an empty value keeps the song's own key.
     */
    public String newDs = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_land;
    }

    @Override
    public SelfDetailActivityPersenter createPresenter() {
        return new SelfDetailActivityPersenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation and the fullscreen flag are set before super.onCreate; the adapter is built
        // before initIntentData so that the presenter's callback has somewhere to put the notes.
        setScreenOrientation(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);

        initRecyclerView();

        applyFontSize(false);

        initSpeedToast();

        registerSpeedReceiver();

        initIntentData();
    }

    private void initIntentData() {
        deerType = getIntent().getIntExtra("deerjs", 0);

        DebugPrinter.print("4444444444444444444deerjs:" + deerType);

        // With samplesLoaded the play button shows at once. Otherwise the spinner shows until the
        // broadcast received below switches it.
        if(AppConfig.samplesLoaded) {
            // The spinner state (0) hides play; the receiver's broadcast calls setLoadingState(1)
            // to show it.
            setLoadingState(1);
        }else{
            setLoadingState(0);
        }

        Intent intent = getIntent();
        songId = intent.getIntExtra("id", 0);
        songTitle = intent.getStringExtra("title");

        // This dialog stays up until onSuccess, onFailed or updateDetail's failure path dismisses
        // it.
        showProgressDialog("数据加载中，清稍等...");
        mvpPresenter.getSelfDetail(songId + "");
    }

    private void initPrintPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_print, null);
        // Built anew each time the settings result asks for printing; it is sized to the full
        // screen, and both of its buttons only dismiss it in onClick.
        printPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_print_cancle, this)
                .setOnClickListener2(R.id.pop_print_confirm, this)
                .setOutsideTouchable2(true)
                .create();
    }

    private void initSpeedToast() {
        // One toast instance is reused; the up and down buttons update its text and show it again.
        speedToast = new Toast(getApplicationContext());
        View view = getLayoutInflater().inflate(R.layout.pop_speed, null);
        speedText = view.findViewById(R.id.pop_speed_content);
        speedToast.setGravity(Gravity.CENTER, 0, 0);
        speedToast.setDuration(Toast.LENGTH_SHORT);
        speedToast.setView(view);
    }

    private void initRecyclerView() {
        // row direction (0), wrapping (1)
        layoutManager = new CustomLayoutManager(this, 0, 1){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        int marginValue = (int)getResources().getDimension(R.dimen.common_margin);
        // Screen width minus the margin on both sides plus 70, shown as text. With a width of 2000
        // and a margin of 20, it shows 2030.
        int total_width = DisplayUtils.getScreenSize()[0] - marginValue * 2 + 70;
        totalTxt.setText(total_width + "");

        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setAlignItems(0);
        layoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        layoutManager.setRenderListener(this);

        noteAdapter = new NoteAdapter(this, layoutManager, 0);
        recyclerView.setAdapter(noteAdapter);

        // Keeps up to 200 off-screen item views bound, so scrolling back over recent rows need not
        // rebind them.
        recyclerView.setItemViewCacheSize(200);
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        play.setOnClickListener(this);
        up.setOnClickListener(this);
        down.setOnClickListener(this);
        gun.setOnClickListener(this);

        // In this view, only onSpeedClick and onItemClick react; the other editing callbacks are
        // left empty.
        noteAdapter.setOnItemClickListener(new NoteAdapter.OnItemClickListener() {
            @Override
            public void onNoteSymbolClick(View view, int pos) {
            }

            @Override
            public void onDsClick() {
            }

            @Override
            public void onFangClick(String fang, int pos) {
            }

            @Override
            public void updateTitle(String title) {
            }

            @Override
            public void updateZq(String zq) {
            }

            @Override
            public void updateSinger(String singer) {
            }

            @Override
            public void updateZc(String zc) {
            }

            @Override
            public void onXdClick() {
            }

            @Override
            public void onJzClick() {
            }

            @Override
            public void onNoteTextClick(View view, int pos) {
            }

            @Override
            public void onSpeedClick() {
                // Opens the BPM wheel (type 2) and turns playback off in both the button and
                // NoteEditState.
                showWheelPopup(2);
                listPopup.showAtLocation(back, Gravity.CENTER, 0, 0);

                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
            }

            @Override
            public void onItemClick(View view, int pos) {
                // Marks the tapped note selected and clears the selected, float and line flags of
                // any other selected note. Only items whose state changed are refreshed, and
                // scrollToRow with auto false only records the row.
                List<JpEditBean.Note> datas = noteAdapter.getNoteList();
                for(int i = 0; i < datas.size(); i++){
                    if(pos == i){
                        noteAdapter.getNoteList().get(pos).setSelected(true);
                        noteAdapter.getNoteList().get(i).setRightFloatSelected(false);
                        noteAdapter.getNoteList().get(i).setRightLineSelected(false);

                        noteAdapter.refreshItem(pos);

                        scrollToRow(pos, false);
                    }else{
                        if(noteAdapter.getNoteList().get(i).isSelected()){
                            noteAdapter.getNoteList().get(i).setSelected(false);
                            noteAdapter.getNoteList().get(i).setRightFloatSelected(false);
                            noteAdapter.getNoteList().get(i).setRightLineSelected(false);

                            noteAdapter.refreshItem(i);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRendered() {
    }

    private void showWheelPopup(int type) {
        popupType = type;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        // A new popup and wheel are built on every call, and popupType is stored for the confirm
        // handler.
        listPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setFocusable2(true)
                .setOnClickListener2(R.id.pop_window_cancle, this)
                .setOnClickListener2(R.id.pop_window_confirm, this)
                .setOutsideTouchable2(true)
                .create();

        listPopup.setClippingEnabled(false);

        wheelView = view.findViewById(R.id.pop_window_wheel);
        wheelView.setIsLoop(false);

        List<String> list = new ArrayList<>();
        // Any type other than 0 to 3 leaves the list empty. setItems starts the wheel at index 0.
        if(type == 0){
            list = mvpPresenter.getKeyList();
        }else if(type == 1){
            list = mvpPresenter.getTimeSignatures();
        }else if(type == 2){
            list = mvpPresenter.getBpmList();
        }else if(type == 3){
            list = mvpPresenter.getKeyList();
        }

        wheelView.setItems(list, 0);
    }

    private void applyFontSize(boolean transfer) {
        // Maps font_size 0 to 5 onto a scale from 0.8 to 2.0; the default of 2 gives 1.0. The
        // largest scale lowers topRowLimit to 1, and any other value leaves both scale and limit
        // unchanged.
        int fontSize = PrefsUtils.getInt2(this, "font_size", 2);
        DebugPrinter.print("zzzzzzzzzzfontSize:" + fontSize);

        if(fontSize == 0){
            setFontScale(0.8f);
            topRowLimit = 2;
        } else if(fontSize == 1){
            setFontScale(0.9f);
            topRowLimit = 2;
        } else if(fontSize == 2){
            setFontScale(1.0f);
            topRowLimit = 2;
        } else if(fontSize == 3){
            setFontScale(1.2f);
            topRowLimit = 2;
        } else if(fontSize == 4){
            setFontScale(1.5f);
            topRowLimit = 2;
        } else if(fontSize == 5){
            setFontScale(2.0f);
            topRowLimit = 1;
        }

        // With transfer set, the activity restarts with the same intent, so its views are created
        // again under the new scale.
        if(transfer){
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    private void setFontScale(float fontScale) {
        Configuration configuration = getResources().getConfiguration();
        // This changes the shared Resources configuration, which is why onPause sets it back to
        // 1.0 before other screens show.
        configuration.fontScale = fontScale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only if not yet registered, because onStop unregisters but a pause without a
        // stop does not.
        if(!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this);
        AppConfig.scoreViewerActive = true;
        // onPause removed the pending tick but left scrolling set, so auto-scroll resumes 300 ms
        // after returning.
        if (scrolling) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the scroll tick, turns playback off and resets NoteEditState.
        dismissLoading(2);

        handler.removeMessages(1);

        play.setSelected(false);
        NoteEditState.getInstance().setEditing(false);

        setFontScale(1.0f);
        AppConfig.scoreViewerActive = false;
        if(printPopup != null)printPopup.dismiss();

        NoteEditState.getInstance().reset();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pop_print_confirm:
                printPopup.dismiss();
                break;

            case R.id.pop_print_cancle:
                printPopup.dismiss();
                break;

            case R.id.pop_window_cancle:
                listPopup.dismiss();
                break;

            case R.id.pop_window_confirm:
                listPopup.dismiss();
                String result = wheelView.getSelectedItem();

                List<JpEditBean.Note> datas = noteAdapter.getNoteList();
                if(popupType == 0){
                    // The first note holds the HeaderBean. Key changes resend the whole list
                    // through setDifferData, while speed changes refresh only item 0.
                    datas.get(0).getHeaderBean().setYd(result);
                    noteAdapter.setDifferData(datas);
                }else if(popupType == 1){
                    // The value must have the form "a/b": "3/4" sets Jz1 "3", Jz2 "4" and
                    // AppConfig.beatsPerBar 3. This branch does not refresh the adapter.
                    datas.get(0).getHeaderBean().setJz1(result.split("/")[0]);
                    datas.get(0).getHeaderBean().setJz2(result.split("/")[1]);

                    AppConfig.beatsPerBar = Integer.parseInt(result.split("/")[0]);
                }else if(popupType == 2){
                    datas.get(0).getHeaderBean().setSpeed(result);
                    noteAdapter.refreshItem(0);
                }else if(popupType == 3){
                    datas.get(0).getHeaderBean().setXd(result);
                    noteAdapter.setDifferData(datas);
                }

                break;

            case R.id.activity_self_back:
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
                finish();
                break;

            case R.id.activity_self_setting:
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());

                Intent intent = new Intent(this, SettingLandActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", songId);
                intent.putExtra("title", songTitle);
                // The result comes back in onActivityResult, where request 200 with exit 0 runs
                // loadTask.
                startActivityForResult(intent, 200);
                break;

            case R.id.activity_self_up:
                // Raises speed_count by one unless the tick delay would fall below 10 ms. From 14,
                // plus becomes 15, the delay would be 0, so it stays 14.
                int plus = PrefsUtils.getInt2(this, "speed_count", 0);
                plus += 1;
                int speed = 150 - plus * 10;
                if(speed < 10)plus -= 1;
                PrefsUtils.putInt(this, "speed_count", plus);
                speedText.setText(plus + "");
                speedToast.show();
                break;

            case R.id.activity_self_down:
                // Lowers speed_count by one unless the delay would reach 300 ms. From -14, minus
                // becomes -15, the delay would be 300, so it stays -14.
                int minus = PrefsUtils.getInt2(this, "speed_count", 0);
                minus -= 1;
                int speedDown = 150 - minus * 10;
                if(speedDown >= 300)minus += 1;
                PrefsUtils.putInt(this, "speed_count", minus);
                speedText.setText(minus + "");
                speedToast.show();
                break;

            case R.id.activity_self_play:
                // Turning play off only clears the flags; the sound service keeps running until
                // onDestroy or the next start.
                play.setSelected(!play.isSelected());
                NoteEditState.getInstance().setEditing(play.isSelected());

                if(play.isSelected()){
                    if(resetScroll) {
                        resetScroll = false;
                        recyclerView.scrollToPosition(0);
                        currentRow = 1;
                    }

                    // The service input is the current note list plus the header's Jz1 and Jz2 as
                    // start and end positions. Both must parse as integers, or parseInt throws.
                    NoteEditState.getInstance().setNotes(noteAdapter.getNoteList());
                    int startPos = Integer.parseInt(noteAdapter.getNoteList().get(0).getHeaderBean().getJz1());
                    int endPos = Integer.parseInt(noteAdapter.getNoteList().get(0).getHeaderBean().getJz2());
                    NoteEditState.getInstance().setStartPosition(startPos);
                    NoteEditState.getInstance().setEndPosition(endPos);

                    startSoundService();
                }

                break;

            case R.id.activity_self_gun:

                if(scrolling){
                    scrolling = false;
                    gun.setText("滚动");
                }else{
                    scrolling = true;
                    gun.setText("暂停");
                    // Any pending tick is removed first, so repeated toggles never run two tick
                    // chains at once. The first tick comes after 300 ms.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 300);
                }

                break;

            default:
                break;
        }
    }

    private void registerSpeedReceiver() {
        // Any broadcast with this action only switches the spinner to the play button. onDestroy
        // unregisters the receiver.
        IntentFilter filter = new IntentFilter("com.zenmerix.dongjianpu.ACTION");
        registerReceiver(receiver, filter);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLoadingState(1);
        }
    };

    private void saveDetailPrefs(SelfDetailBean bean, String newDsNote) {
        DebugPrinter.print("99999999999999999deerjs:" + deerType);
        DebugPrinter.print("99999999999999999Headerds:" + newDsNote);

        HeaderBean headerBean;

        // For types 3 and 4, the header prefs come from the server bean; otherwise they come from
        // the HeaderBean on the first note. A non-empty newDsNote replaces key_signature in both
        // cases.
        if(deerType == 3 || deerType == 4){
            // The time signature must contain "/": "2/4" stores jz1 "2" and jz2 "4".
            String[] times = bean.getData().getTime_signature().split("/");
            PrefsUtils.putString(this, "jz1", times[0]);
            PrefsUtils.putString(this, "jz2", times[1]);
            PrefsUtils.putString(this, "o_signature", bean.getData().getO_signature());

            if(TextUtils.isEmpty(newDsNote)){
                PrefsUtils.putString(this, "key_signature", bean.getData().getKey_signature());
            }else{
                PrefsUtils.putString(this, "key_signature", newDsNote);
            }

            PrefsUtils.putString(this, "time_signature", bean.getData().getTime_signature());
            PrefsUtils.putString(this, "singer", bean.getData().getSinger());
            PrefsUtils.putString(this, "beats_per_minute", bean.getData().getBeats_per_minute() + "");

        }else{
            headerBean = noteAdapter.getNoteList().get(0).getHeaderBean();

            PrefsUtils.putString(this, "jz1", headerBean.getJz1());
            PrefsUtils.putString(this, "jz2", headerBean.getJz2());
            PrefsUtils.putString(this, "o_signature", headerBean.getYd());
            
            if(TextUtils.isEmpty(newDsNote)){
                PrefsUtils.putString(this, "key_signature", headerBean.getXd());
            }else{
                PrefsUtils.putString(this, "key_signature", newDsNote);
            }
            
            PrefsUtils.putString(this, "time_signature", headerBean.getJz1() + "/" + headerBean.getJz2());
            PrefsUtils.putString(this, "singer", headerBean.getSinger());
            PrefsUtils.putString(this, "beats_per_minute", headerBean.getSpeed());
        }
        
        DebugPrinter.print("99999999999999999Headerds111:" + PrefsUtils.getString2(this, "key_signature", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            // With RESULT_OK, data is read without a null check. Exit 0 saves and opens the
            // editor, 1 posts a JumpBean with state 3 and closes, 3 reloads with a new key, 4
            // shows the print popup, and any other value restarts with the new font scale.
            int type = data.getIntExtra("exit", 0);
            if(type == 0){
                if(requestCode == 200){
                    showProgressDialog("数据处理中，清稍等...");
                    // The writing runs on the thread pool; loadTask's message 0 closes the dialog
                    // and opens the editor on the main thread.
                    ThreadPoolManager.getInstance().fetchData(loadTask);
                }
            }else if(type == 1){
                JumpBean jumpBean = new JumpBean();
                jumpBean.setState(3);
                EventBus.getDefault().post(jumpBean);
                finish();
            }else if(type == 3){
                newDs = data.getStringExtra("newDs");
                DebugPrinter.print("999999999999newDs1:" + newDs);

                dismissLoading(1);
                showProgressDialog("数据加载中，清稍等...");
                // Reloading goes back through updateDetail, which transposes with the newDs just
                // stored.
                mvpPresenter.getSelfDetail(songId + "");
            }else if(type == 4){
                initPrintPopup();
                printPopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            }else{
                applyFontSize(true);
            }
        }
    }

    /**
     * Runs on a pool thread. It deletes the old txt (the result is only logged), stores header
     * prefs, recreates the file and writes the adapter's notes into it.
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            boolean flag = TxtFileHelper.deleteTxt();
            DebugPrinter.print("22222222222222flag:" + flag);

            try {
                saveDetailPrefs(detailBean, newDs);
                TxtFileHelper.ensureFile(SelfDetailLandActivity.this);
                TxtLocalChangeUtil.writeNotesToTxt(noteAdapter.getNoteList());
            } catch (IOException e) {
                // On an IOException, message 0 is never sent and the loading dialog is closed.
                e.printStackTrace();
                handler.post(() -> dismissLoading(1));
                return;
            }

            // Sent only when every write succeeded, so the editor never opens on a partial write.
            handler.sendEmptyMessage(0);
        }
    };

    private void startSoundService() {
        Intent intent = new Intent(SelfDetailLandActivity.this, SoundPoolService.class);
        // A running service is stopped before starting, so it starts again with the NoteEditState
        // set just before.
        boolean isRunning = ServiceUtils.isServiceRunning(SelfDetailLandActivity.this, "com.zenmerix.dongjianpu.services.SoundPoolService");
        if(isRunning)stopService(intent);
        startService(intent);
    }

    private void stopSoundService(){
        Intent intent = new Intent(SelfDetailLandActivity.this, SoundPoolService.class);
        boolean isRunning = ServiceUtils.isServiceRunning(SelfDetailLandActivity.this, "com.zenmerix.dongjianpu.services.SoundPoolService");
        if(isRunning)stopService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(receiver != null)unregisterReceiver(receiver);

        stopSoundService();
    }

    /**
     * Delivered on the main thread. Type 0 sets the play button to the event's flag and arms
     * resetScroll; any other type applies highlight flags note by note.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayMessageEvent event){
        if(event.getType() == 0){
            play.setSelected(event.isPlay());
            resetScroll = true;
        }else{
            List<PlayMessageEvent.Data> datas = event.getDatas();

            // Scrolling follows the position of the entry at index 1, so these events need at
            // least two entries.
            scrollToRow(datas.get(1).getPos(), true);

            for(int i = 0; i < datas.size(); i++){
                // Each entry names a note position and its selected, float and line flags; only
                // those items are refreshed.
                noteAdapter.getNoteList().get(datas.get(i).getPos()).setSelected(datas.get(i).isNoteSelect());
                noteAdapter.getNoteList().get(datas.get(i).getPos()).setRightFloatSelected(datas.get(i).isFloatSelect());
                noteAdapter.getNoteList().get(datas.get(i).getPos()).setRightLineSelected(datas.get(i).isLineSelect());
                noteAdapter.refreshItem(datas.get(i).getPos());
            }
        }
    }

    public void scrollToRow(int position, boolean auto) {
        DebugPrinter.print("vvvvvvvvvvvvvvvposition:" + position);

        // If the item is not laid out, the view is null and only resetScroll changes.
        View view = layoutManager.findViewByPosition(position);
        resetScroll = false;

        if(view != null) {
            int top = layoutManager.getDecoratedTop(view);
            layoutManager.getDecoratedBottom(view);

            // Row index is the item's top divided by one row's height plus its top decoration: top
            // 360, height 100 and decoration 20 give row 3.
            int row = top / (view.getHeight() + layoutManager.getTopDecorationHeight(view));
            DebugPrinter.print("vvvvvvvvvvvvvvvrow:" + row);

            // Auto mode scrolls only when the row changed and is at or beyond topRowLimit. With
            // currentRow 2, row 3 and limit 2, it scrolls one note height and records row 2, since
            // the content has moved up one row.
            if(auto){
                if(currentRow != row){
                    if(row >= topRowLimit){
                        recyclerView.scrollBy(0, (int)((row - currentRow) * noteAdapter.getNoteHeight()));
                        row = row - 1;
                    }
                }
            }

            currentRow = row;
        }
    }

    @Override
    public void onSuccess() {
        // Both outcomes close the loading dialog; a failure also shows the message in a toast.
        dismissLoading(3);
    }
    
    @Override
    public void onFailed(String msg) {
        dismissLoading(4);
        CustomToast.showToastWithIcon(this, msg, R.mipmap.ic_launcher);
    }

    public void setLoadingState(int state){
        if(state == 0){
            play.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        }else{
            play.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

    /**
     * The state argument is not read; any call closes the dialog if one is open and clears the
     * field.
     */
    public void dismissLoading(int state){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showProgressDialog(String msg){
        // Any open dialog is closed first, so only one exists. Cancelling the dialog clears the
        // field so later dismissals skip it.
        dismissLoading(0);
        loadingDialog = LoadingDialog.createLoading(this, msg, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
    }

    @Override
    public void updateDetail(SelfDetailBean bean) {
        detailBean = bean;

        String content = bean.getData().getJson_filename();
        DebugPrinter.print("###########content:" + content);

        // The content is encrypted with a key that depends on the app signature
        try {
            String sha1 = Sha1Util.getSHA1(this);

            // If any step throws, content keeps whatever value it held last, and the code below
            // goes on with that.
            String pwd = AesUtils.decrypt(AppConfig.pendingAction, sha1);

            content = DesUtils.decrypt(content, pwd);
        } catch (Exception e) {
            e.printStackTrace();
            DebugPrinter.print("#############Exception:" + e);
        }

        DebugPrinter.print("#############content:" + content);

        // Empty content shows the failure toast and closes the screen without touching the
        // adapter.
        if(TextUtils.isEmpty(content)){
            onFailed("获取数据失败");

            finish();
            return;
        }

        if(deerType == 3 || deerType == 4){
            // Blank lines are dropped; non-blank lines are kept untrimmed.
            String[] split = content.split("\n");
            List<String> list = new ArrayList<>();
            for(int j = 0; j < split.length; j++){
                if(!TextUtils.isEmpty(split[j].trim())){
                    list.add(split[j]);
                }
            }

            // Types 3 and 4 store their prefs here with an empty key override; the header is
            // rebuilt from server fields before parsing the lines.
            saveDetailPrefs(bean, "");

            HeaderBean headerBean = new HeaderBean();
            String[] times = bean.getData().getTime_signature().split("/");

            headerBean.setJz1(times[0]);
            headerBean.setJz2(times[1]);
            headerBean.setYd(bean.getData().getO_signature());
            headerBean.setXd(bean.getData().getKey_signature());
            headerBean.setSinger(bean.getData().getSinger());
            headerBean.setSpeed(bean.getData().getBeats_per_minute() + "");
            headerBean.setTitle(bean.getData().getSong_name());
            headerBean.setZq(bean.getData().getComposer());
            headerBean.setZc(bean.getData().getLyricist());
            List<JpEditBean.Note> notes = TxtLocalChangeUtil.parseTxtLines(list, headerBean);
            notes = NoteUtils.transposeNotes(notes, newDs);
            noteAdapter.setDifferData(notes);
            recyclerView.requestLayout();
        }else{
            // Content containing both "@" and "$" is decoded by BeanCodec and takes the singer
            // from the server bean; any other content is parsed as JSON.
            if(content.contains("@") && content.contains("$")){
                editBean = BeanCodec.decodeBean(content);
                editBean.setSinger(bean.getData().getSinger());
            }else{
                editBean = JsonUtils.fromJson(content, JpEditBean.class);
            }

            updateDetailJson(editBean);
        }

    }

    @Override
    public void updateDetailJson(JpEditBean editBean1) {
        // Selection flags are cleared so no note is highlighted on load.
        for(int i = 0; i < editBean1.getNotes().size(); i++){
            editBean1.getNotes().get(i).setSelected(false);
        }

        // getJz() must contain "/", since both halves are read by index.
        HeaderBean headerBean = new HeaderBean(editBean1.getTitle(), editBean1.getComposer(), editBean1.getLyricist(), editBean1.getJz().split("/")[0], editBean1.getJz().split("/")[1], editBean1.getXd(), editBean1.getDs(), editBean1.getSpeed(), editBean1.getSinger());
        DebugPrinter.print("$$$$$$$$$$$$getSinger:" + editBean1.getSinger());
        JpEditBean.Note note = new JpEditBean.Note();
        note.setHeaderBean(headerBean);

        // The header note is inserted at index 0 of the bean's own list; onClick and play rely on
        // that position when they read the header.
        editBean1.getNotes().add(0, note);

        List<JpEditBean.Note> notes = NoteUtils.transposeNotes(editBean1.getNotes(), newDs);
        noteAdapter.setDifferData(notes);

        recyclerView.requestLayout();
    }
}
