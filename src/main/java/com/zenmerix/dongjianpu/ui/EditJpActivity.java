/*
 * Runs the numbered-notation score editor screen: a wrapping RecyclerView shows the note list, and
 * a bottom container holds one input panel at a time, which is the piano keys, the markings grid
 * or a verse text box, chosen by the guitar button and the InputAdapter tabs. Panels and toolbar
 * buttons first ask the presenter which item is selected, then change that JpEditBean.Note in
 * place and redraw one item or the whole list. Two pending-pair states, repeatStart and
 * delayStart, lock most edits until the matching end marker is placed. Loading and saving run on
 * ThreadPoolManager threads and come back through handler messages, and a publish is a save
 * followed by presenter.uploadScore. Playback hands the list to NoteEditState, restarts
 * SoundPoolService and takes highlight updates back through EventBus.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.InputAdapter;
import com.zenmerix.dongjianpu.adapter.KeyBordAdapter;
import com.zenmerix.dongjianpu.adapter.KeyBordBlackAdapter;
import com.zenmerix.dongjianpu.adapter.KeyBordWhiteAdapter;
import com.zenmerix.dongjianpu.adapter.NoteAdapter;
import com.zenmerix.dongjianpu.adapter.XjAdapter;
import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.KeyBordBean;
import com.zenmerix.dongjianpu.bean.KeyBordWhiteBean;
import com.zenmerix.dongjianpu.bean.PlayMessageEvent;
import com.zenmerix.dongjianpu.bean.XjBean;
import com.zenmerix.dongjianpu.mvp.persenter.activity.EditJpActivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.IEditJpActivityViews;
import com.zenmerix.dongjianpu.services.SoundPoolService;
import com.zenmerix.dongjianpu.ui.customview.CustomLayoutManager;
import com.zenmerix.dongjianpu.ui.customview.CustomYyView;
import com.zenmerix.dongjianpu.ui.customview.VerifyCodeView;
import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;
import com.zenmerix.dongjianpu.utils.MapUtils;
import com.zenmerix.dongjianpu.utils.TxtLocalChangeUtil;

import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import app.prirarix.util.ThreadPoolManager;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.CustomToast;
import app.prirarix.util.MusicFileResolver;
import app.prirarix.util.NoteEditState;
import app.prirarix.util.BeanCodec;
import app.prirarix.util.ToastUtil;
import app.prirarix.util.NoteLayout;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.JsonUtils;
import app.prirarix.util.ServiceUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.TextPatterns;
import app.prirarix.util.TxtFileHelper;
import app.prirarix.util.DebugPrinter;
import app.config2.AppConfig;
import statusbar.tint.StatusBarUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Prirarix score editor. The adapter's note list is the whole score. Index 0 is a header item whose
 * HeaderBean carries title, jz1/jz2, yd, xd, speed and singer. The items after it are notes and
 * bar-line items (isPart). Nearly every edit changes that list in place and then either refreshes
 * one item or hands the list back to the adapter with setData.
 */
public class EditJpActivity extends BaseActivity<EditJpActivityPersenter> implements IEditJpActivityViews, View.OnClickListener, InputAdapter.OnItemClickListener, CustomLayoutManager.RenderListener {

    @BindView(R.id.activity_jp_edit_back)
    LinearLayout back;
    @BindView(R.id.activity_jp_edit_save)
    TextView save;
    @BindView(R.id.activity_jp_edit_extend)
    ImageView extend;
    @BindView(R.id.activity_jp_edit_recycle)
    RecyclerView editRecycle;
    @BindView(R.id.activity_jp_edit_input)
    RecyclerView inputRecycle;
    @BindView(R.id.activity_jp_edit_guitar)
    ImageView guitar;
    @BindView(R.id.activity_jp_edit_jiaocheng)
    TextView jiaocheng;
    /**
     * Holds one input panel at a time; every show*Panel method empties it before inflating its own
     * layout, so the previous panel's views and listeners are dropped.
     */
    @BindView(R.id.activity_jp_edit_container)
    FrameLayout container;
    @BindView(R.id.activity_jp_edit_yiyin)
    TextView yiyin;
    @BindView(R.id.activity_jp_edit_yf_add)
    TextView yfAdd;
    @BindView(R.id.activity_jp_edit_yf_delete)
    TextView yfDelete;
    @BindView(R.id.activity_jp_edit_yf_trill)
    TextView yfTrill;
    @BindView(R.id.activity_jp_edit_yf_float)
    TextView yfFloat;
    @BindView(R.id.activity_jp_edit_clear)
    TextView clear;
    @BindView(R.id.activity_jp_edit_public)
    TextView publicBt;
    @BindView(R.id.activity_edit_play)
    ImageView play;
    @BindView(R.id.activity_jp_edit_yf_hq)
    TextView hq;
    /**
     * The view drawn as the active tab, either the guitar button or an InputAdapter item;
     * switching tabs deselects it before the new view is selected.
     */
    private View selectedView = null;
    /**
     * Set to the tapped InputAdapter position, or to 20 when the guitar button brings back the
     * keyboard panel.
     */
    private int tabIndex = 1;

    private NoteAdapter noteAdapter;
    private InputAdapter inputAdapter;
    private RecyclerView keyBordRecycle;
    private KeyBordAdapter keyBordAdapter;
    private RecyclerView keyBordWhiteRecycle;
    private RecyclerView keyBordBlackRecycle;
    private KeyBordWhiteAdapter keyBordWhiteAdapter;
    private KeyBordBlackAdapter keyBordBlackAdapter;
    private RecyclerView.OnScrollListener whiteScrollListener;
    private RecyclerView.OnScrollListener blackScrollListener;


    private RecyclerView xjRecycle;
    private XjAdapter xjAdapter;
    /**
     * partTxt of the last tapped item; showXjPanel passes it to selectMarking so a freshly built
     * grid highlights the matching marking.
     */
    private String xjContent = "";
    private CustomPopupWindow yiyinPopup;
    private CustomPopupWindow xfzPopup;
    private CustomPopupWindow listPopup;
    private CustomPopupWindow verifyPopup;
    /**
     * Which header field the wheel popup writes on confirm: 0 yd, 1 the jz1/jz2 time signature, 2
     * speed, 3 xd.
     */
    private int popType = 0;
    /**
     * 0 while a repeat start has been placed and its end is still owed, -1 otherwise. While it is
     * 0 nearly every edit path stops with the "choose the repeat end" toast; in the markings grid
     * only entry 4, the repeat end, gets through.
     */
    private int repeatStart = -1;
    /**
     * Same protocol for the 延音线 line: 0 after its start is marked on a note, back to -1 once the
     * end is set or the pending start itself is cleared. In the markings grid entries 7 and 8 stay
     * usable while it is 0.
     */
    private int delayStart = -1;
    /**
     * List index of the pending 延音线 start, or -1; clearing with grid entry 8 on exactly this index
     * also cancels the pending state.
     */
    private int delayIndex = -1;
    /**
     * One index with three uses: the pending repeat start, the pending 延音线 start, and the note the
     * grace-note popup writes to on confirm. Both paths that open the popup refuse while either
     * pair is pending, so the popup never overwrites a pending start.
     */
    private int noteIndex = 0;
    private int pendingIndex = 0;
    private WheelView wheelView;
    private CustomYyView yyView1;
    private CustomYyView yyView2;
    private CustomYyView yyView3;
    private CustomYyView yyView4;
    /**
     * Result of loadRunnable, assigned on a pool thread and read on the main thread by message 3
     * and by onResume.
     */
    private List<JpEditBean.Note> notes;
    /**
     * Working copy of the four grace-note slots shown in the popup; it reaches the note only when
     * the popup is confirmed.
     */
    private List<JpEditBean.Note.AppoggiaturaBean> appoggiaturas;
    /**
     * Header text kept apart from the header bean. saveScore validates these fields and the upload
     * sends them, and the update callbacks in initNoteList keep them and the bean in step.
     * Composer, lyricist and singer start as 佚名, so only the title is empty at first.
     */
    private String title = "";
    private String composer = "佚名";
    private String lyricist = "佚名";
    private String singer = "佚名";
    private CustomPopupWindow clearPopup;
    private EditText gcEdit;
    private Button gcSynchronizeButton;
    /**
     * Counts CustomLayoutManager render callbacks. onClick ignores every click until it reaches 2,
     * and the loading dialog closes when it reaches exactly 2.
     */
    private int renderCount = 0;
    /**
     * Which text row the verse box edits: 1 is lyrics through fillLyrics, 2 to 4 go through
     * fillText1 to fillText3.
     */
    private int gcIndex = 1;
    /**
     * Grace-note slot 1 to 4 picked in the popup; applyAppoggiatura writes index appoggiaturaIndex
     * - 1 of the working list.
     */
    private int appoggiaturaIndex = 1;
    private int permissionStage = 0;  // 0:读取时的权限  1: 在保存或发布时的权限
    /**
     * At most one loading dialog exists; showProgressDialog dismisses the current one before
     * creating another, and the cancel listener clears this field.
     */
    private LoadingDialog progressDialog;
    private int publishFlag = 0;  //0代表保存  1代表发布
    private JpEditBean scoreBean;

    /**
     * Stops a running SoundPoolService before starting it again, so each play press begins a new
     * service run that reads the state just placed in NoteEditState. The running check matches on
     * the service's full class name string.
     */
    private void startSoundService() {
        Intent intent = new Intent(this, SoundPoolService.class);
        if (ServiceUtils.isServiceRunning(this, "com.zenmerix.dongjianpu.services.SoundPoolService")) {
            stopService(intent);
        }
        startService(intent);
    }

    /**
     * Stops the service only when the name check finds it running, so onDestroy can call it
     * whether or not playback was ever started.
     */
    private void stopSoundService() {
        Intent intent = new Intent(this, SoundPoolService.class);
        if (ServiceUtils.isServiceRunning(this, "com.zenmerix.dongjianpu.services.SoundPoolService")) {
            stopService(intent);
        }
    }

    /**
     * Replaces the panel with the verse text box for row index, prefilled with that row's text
     * gathered from the whole list. The sync button and the text watcher both pass the text to the
     * matching presenter fill call and hand the returned list to setData.
     */
    private void showGcPanel(int index) {
        this.gcIndex = index;
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.guitar_gc, null);
        gcEdit = view.findViewById(R.id.guitar_gc_edit);
        gcSynchronizeButton = view.findViewById(R.id.guitar_gc_synchronization);
        // Any index outside 1 to 4 leaves the box empty, and both handlers below then do nothing.
        if (gcIndex == 1) {
            gcEdit.setText(presenter.getFirstGcAll(noteAdapter.getNoteList()));
        } else if (gcIndex == 2) {
            gcEdit.setText(presenter.getSecondGcAll(noteAdapter.getNoteList()));
        } else if (gcIndex == 3) {
            gcEdit.setText(presenter.getThirdGcAll(noteAdapter.getNoteList()));
        } else if (gcIndex == 4) {
            gcEdit.setText(presenter.getFourGcAll(noteAdapter.getNoteList()));
        }

        container.addView(view);
        gcSynchronizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button path: applies the box text as typed, without the HTML and @/$ filtering
                // the watcher does.
                String content = String.valueOf(gcEdit.getText());
                if (gcIndex == 1) {
                    noteAdapter.setData(presenter.fillLyrics(noteAdapter.getNoteList(), content));
                } else if (gcIndex == 2) {
                    noteAdapter.setData(presenter.fillText1(noteAdapter.getNoteList(), content));
                } else if (gcIndex == 3) {
                    noteAdapter.setData(presenter.fillText2(noteAdapter.getNoteList(), content));
                } else if (gcIndex == 4) {
                    noteAdapter.setData(presenter.fillText3(noteAdapter.getNoteList(), content));
                }

            }
        });

        gcEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit. Text with HTML tags is turned into plain text and written
                // back, and text with @ or $ has them stripped and written back; setText fires
                // this watcher again, so the cleaned text is applied on that second pass. Example:
                // typing a@b leads to setText("ab"), and the rerun sends ab to the fill call.
                String content = editable.toString();
                DebugPrinter.print("#############content112:" + content);
                //含有HTML标签时先做标签过滤
                if (TextPatterns.containsHtmlTag(content)) {
                    String strHtml = Html.fromHtml(content).toString();
                    gcEdit.setText(strHtml);
                } else {
                    // Only text free of both characters reaches the note list, so neither
                    // character is ever stored in a verse row through this watcher.
                    if (!content.contains("@") && !content.contains("$")) {
                        if (gcIndex == 1) {
                            noteAdapter.setData(presenter.fillLyrics(noteAdapter.getNoteList(), content));
                        } else if (gcIndex == 2) {
                            noteAdapter.setData(presenter.fillText1(noteAdapter.getNoteList(), content));
                        } else if (gcIndex == 3) {
                            noteAdapter.setData(presenter.fillText2(noteAdapter.getNoteList(), content));
                        } else if (gcIndex == 4) {
                            noteAdapter.setData(presenter.fillText3(noteAdapter.getNoteList(), content));
                        }
                    } else {
                        String content1 = content.replaceAll("@", "");
                        // $ is a regex end anchor in replaceAll, so it is escaped to match the
                        // literal character; @ has no special meaning and needs no escape.
                        String content2 = content1.replaceAll("\\$", "");
                        gcEdit.setText(content2);
                    }
                }
            }
        });
    }

    /**
     * Builds three horizontal rows: a duration row and paired white and black key rows whose
     * scrolling is mirrored. Keys either edit the selected note or, while the grace-note popup is
     * open, fill the chosen popup slot, and a pitch key then moves the selection to the next note.
     */
    private void showKeyBoardPanel() {
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.guitar_input, null);
        container.addView(view);
        keyBordAdapter = new KeyBordAdapter(this);
        keyBordRecycle = view.findViewById(R.id.guitar_input_recycle);
        keyBordRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        keyBordRecycle.setAdapter(keyBordAdapter);
        keyBordAdapter.setData(presenter.getKeyBordBeans());
        keyBordAdapter.setOnItemClickListener(new KeyBordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A pending repeat or 延音线 start blocks duration edits until its end is chosen.
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }
                List<JpEditBean.Note> noteList = noteAdapter.getNoteList();

                //获取选中的位置信息
                int[] pos = presenter.getCurrentSelection(noteList);

                // getCurrentSelection returns a pair: the first value is 0 when a grace note is
                // selected and 1 when the note itself is, and the second is the list index, -1
                // when nothing is selected. Durations cannot be set on a grace note.
                if (pos[0] == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作倚音", R.mipmap.ic_launcher);
                    return;
                }
                int contentPosition = pos[1];
                if (contentPosition == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }

                //不能对小节线进行操作
                if (noteList.get(contentPosition).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作小节", R.mipmap.ic_launcher);
                    return;
                }

                // The key's position picks the field. A key whose content is 0 turns the note into
                // 0 with both dot counts cleared. Positions 1 to 3 set the right-line count and
                // clear the underline, 4 clears both, and 5 to 8 set the underline and clear the
                // right-line count.
                KeyBordBean keyBordBean = keyBordAdapter.getItems().get(position);
                if (keyBordBean.getContent().equals("0")) {
                    noteList.get(contentPosition).setTopDian(0);
                    noteList.get(contentPosition).setBottomDian(0);
                    noteList.get(contentPosition).setLineText("0");
                } else {
                    if (position == 1 || position == 2 || position == 3) {
                        noteList.get(contentPosition).setRightLineCount(keyBordBean.getRightCount());
                        noteList.get(contentPosition).setUnderLine(0);
                    } else if (position == 4) {
                        noteList.get(contentPosition).setRightLineCount(0);
                        noteList.get(contentPosition).setUnderLine(0);
                    } else if (position == 5 || position == 6 || position == 7 || position == 8) {
                        noteList.get(contentPosition).setUnderLine(keyBordBean.getUnderCount());
                        noteList.get(contentPosition).setRightLineCount(0);
                    }
                }

                // Bar-line placement depends on note lengths, so after any duration change the
                // list is re-marked by NoteLayout and handed back whole instead of refreshing one
                // item.
                noteList = NoteLayout.markParts(noteList);
                noteAdapter.setData(noteList);
            }
        });
        keyBordWhiteAdapter = new KeyBordWhiteAdapter(this);
        keyBordWhiteRecycle = view.findViewById(R.id.guitar_input_white_recycle);
        keyBordWhiteRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        keyBordWhiteRecycle.setAdapter(keyBordWhiteAdapter);
        keyBordWhiteAdapter.setData(presenter.getWhiteKeyBeans());
        keyBordWhiteAdapter.setOnItemClickListener(new KeyBordWhiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                List<JpEditBean.Note> noteList = noteAdapter.getNoteList();

                //获取选中的位置信息
                int[] pos = presenter.getCurrentSelection(noteList);
                int contentPosition = pos[1];

                if (contentPosition == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }

                //不能对小节线进行操作
                if (noteList.get(contentPosition).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作小节", R.mipmap.ic_launcher);
                    return;
                }

                // The key sound plays before any edit: the path from MusicFileResolver has every
                // "guitar/" removed and is passed to MapUtils.
                KeyBordWhiteBean keyBordWhiteBean = keyBordWhiteAdapter.getBeans().get(position);
                String path = MusicFileResolver.convertMusicName(keyBordWhiteBean);
                path = path.replaceAll("guitar/", "");
                MapUtils.getInstance().playKeyBord(path);


                // While the grace-note popup is showing, the key fills the current popup slot
                // (third argument 0 for a white key) and the note itself is left alone.
                if (yiyinPopup != null && yiyinPopup.isShowing()) {
                    applyAppoggiatura(keyBordWhiteBean, contentPosition, 0);
                    return;
                }

                // underCount is signed: a positive value becomes bottom dots, a negative one top
                // dots. Example: -1 gives bottom 0 and top 1, and 2 gives bottom 2 and top 0.
                // White keys clear showHalf.
                if (pos[0] == 1) {
                    noteList.get(contentPosition).setLineText(keyBordWhiteBean.getContent());
                    if (keyBordWhiteBean.getUnderCount() > 0) {
                        noteList.get(contentPosition).setBottomDian(keyBordWhiteBean.getUnderCount());
                        noteList.get(contentPosition).setTopDian(0);
                    } else {
                        noteList.get(contentPosition).setBottomDian(0);
                        noteList.get(contentPosition).setTopDian(0 - keyBordWhiteBean.getUnderCount());
                    }
                    noteList.get(contentPosition).setShowHalf(false);
                } else if (pos[0] == 0) {
                    noteList.get(contentPosition).setAppoggiaturaText(keyBordWhiteBean.getContent());
                    if (keyBordWhiteBean.getUnderCount() > 0) {
                        noteList.get(contentPosition).setAppoggiaturaBottom(keyBordWhiteBean.getUnderCount());
                        noteList.get(contentPosition).setAppoggiaturaTop(0);
                    } else {
                        noteList.get(contentPosition).setAppoggiaturaBottom(0);
                        noteList.get(contentPosition).setAppoggiaturaTop(0 - keyBordWhiteBean.getUnderCount());
                    }
                    noteList.get(contentPosition).setAppoggiaturaShowHalf(false);
                }

                // Only this item is redrawn; selectNextNote then moves on so a run of pitches can
                // be entered key after key.
                noteAdapter.refreshItem(contentPosition);
                selectNextNote(contentPosition);
            }
        });

        keyBordBlackAdapter = new KeyBordBlackAdapter(this);
        keyBordBlackRecycle = view.findViewById(R.id.guitar_input_black_recycle);
        keyBordBlackRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        keyBordBlackRecycle.setAdapter(keyBordBlackAdapter);
        keyBordBlackAdapter.setData(presenter.getWhiteKeyLayout());
        keyBordBlackAdapter.setOnItemClickListener(new KeyBordBlackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }
                List<JpEditBean.Note> noteList = noteAdapter.getNoteList();

                //获取选中的位置信息
                int[] pos = presenter.getCurrentSelection(noteList);
                int contentPosition = pos[1];

                if (contentPosition == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }

                //不能对小节线进行操作
                if (noteList.get(contentPosition).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作小节", R.mipmap.ic_launcher);
                    return;
                }

                // The black row resolves the pressed position through keyBordWhiteAdapter's beans
                // at the same index, and that bean supplies both the sound path and the content.
                KeyBordWhiteBean keyBordBlackBean = keyBordWhiteAdapter.getBeans().get(position);
                String path = MusicFileResolver.convertMusicName(keyBordBlackBean);
                if (!TextUtils.isEmpty(path)) {
                    // The black-key sample name is the resolved path with b inserted after its
                    // eighth character, so substring needs a path of at least eight characters.
                    // Example: abcdefghij becomes abcdefghbij before "guitar/" is removed.
                    String path1 = path.substring(0, 8) + "b" + path.substring(8);
                    path1 = path1.replaceAll("guitar/", "");
                    MapUtils.getInstance().playKeyBord(path1);
                }

                if (yiyinPopup != null && yiyinPopup.isShowing()) {
                    applyAppoggiatura(keyBordBlackBean, contentPosition, 1);
                    return;
                }

                if (pos[0] == 1) {
                    noteList.get(contentPosition).setLineText(keyBordBlackBean.getContent());
                    if (keyBordBlackBean.getUnderCount() > 0) {
                        noteList.get(contentPosition).setBottomDian(keyBordBlackBean.getUnderCount());
                        noteList.get(contentPosition).setTopDian(0);
                    } else {
                        noteList.get(contentPosition).setBottomDian(0);
                        noteList.get(contentPosition).setTopDian(0 - keyBordBlackBean.getUnderCount());
                    }
                    // Same signed-dot rule as the white row, but showHalf is set to true on the
                    // note.
                    noteList.get(contentPosition).setShowHalf(true);
                } else {
                    noteList.get(contentPosition).setAppoggiaturaText(keyBordBlackBean.getContent());
                    if (keyBordBlackBean.getUnderCount() > 0) {
                        noteList.get(contentPosition).setAppoggiaturaBottom(keyBordBlackBean.getUnderCount());
                        noteList.get(contentPosition).setAppoggiaturaTop(0);
                    } else {
                        noteList.get(contentPosition).setAppoggiaturaBottom(0);
                        noteList.get(contentPosition).setAppoggiaturaTop(0 - keyBordBlackBean.getUnderCount());
                    }
                    noteList.get(contentPosition).setAppoggiaturaShowHalf(true);
                }

                noteAdapter.refreshItem(contentPosition);
                selectNextNote(contentPosition);
            }
        });


        // Scroll mirroring: each listener detaches the other row's listener, scrolls that row by
        // the same delta and reattaches it. Without the detach, the mirrored scroll would fire the
        // other listener, which would scroll this row again and feed back without end.
        whiteScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                DebugPrinter.print("############dx:" + dx + "###########dy:" + dy);
                super.onScrolled(recyclerView, dx, dy);
                keyBordBlackRecycle.removeOnScrollListener(blackScrollListener);
                keyBordBlackRecycle.scrollBy(dx, dy);
                keyBordBlackRecycle.addOnScrollListener(blackScrollListener);

            }
        };
        blackScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                keyBordWhiteRecycle.removeOnScrollListener(whiteScrollListener);
                keyBordWhiteRecycle.scrollBy(dx, dy);
                keyBordWhiteRecycle.addOnScrollListener(whiteScrollListener);
            }
        };
        keyBordWhiteRecycle.addOnScrollListener(whiteScrollListener);
        keyBordBlackRecycle.addOnScrollListener(blackScrollListener);

        // Posted so it runs after the row is laid out, when scrollBy can move it; it opens the
        // white row 21 keys in. Example: where 50 dp is 100 px the offset is 2100 px. The black
        // row follows through the mirror listener.
        keyBordWhiteRecycle.post(new Runnable() {
            @Override
            public void run() {
                // 每个按键宽50dp，向右滚动21个按键
                int itemWidth = DisplayUtils.dip2px(EditJpActivity.this, 50);
                int scrollX = itemWidth * 21;
                keyBordWhiteRecycle.scrollBy(scrollX, 0);
            }
        });

    }

    /**
     * Builds the six-column markings grid. One click handler serves every entry; what an entry
     * does depends on its position and on whether the selected item is a bar line or a note, and
     * many entries are refused for one of the two kinds.
     */
    private void showXjPanel() {
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.guitar_xj, null);
        container.addView(view);
        xjAdapter = new XjAdapter(this);
        xjRecycle = view.findViewById(R.id.guitar_xj_recycle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        xjRecycle.setLayoutManager(gridLayoutManager);
        xjRecycle.setAdapter(xjAdapter);

        // The fresh grid is marked from xjContent so it matches the last tapped item.
        List<XjBean> items = presenter.getMarkings();
        xjAdapter.setData(presenter.selectMarking(items, xjContent));
        xjAdapter.setOnItemClickListener(new XjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //重复或延音线未结束时，只允许对应的结束操作
                if (position != 4) {
                    // While a repeat is pending only entry 4 (repeat end) passes; while a 延音线 is
                    // pending only entries 7 (end) and 8 (clear) pass.
                    if (repeatStart == 0) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "请选择重复结束", R.mipmap.ic_launcher);
                        return;
                    }
                }

                if (position != 7 && position != 8) {
                    if (delayStart == 0) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                        return;
                    }
                }

                List<JpEditBean.Note> noteList = noteAdapter.getNoteList();

                //获取选中的位置信息
                int[] pos = presenter.getCurrentSelection(noteList);

                if (pos[0] == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作倚音", R.mipmap.ic_launcher);
                    return;
                }
                int contentPosition = pos[1];
                if (contentPosition == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }

                String content = xjAdapter.getItems().get(position).getContent();
                DebugPrinter.print("#############content:" + content);
                //如果选的是一个小节线
                if (noteList.get(contentPosition).isPart()) {
                    // Bar-line branch: 0 and 1 insert blank notes; 2, 6, 7, 18 and 19 are refused;
                    // 3 and 4 set the repeat start and end; 5 and 13 reset or write bar state but
                    // not on fangState 2; 8 clears 延音线 states; 9 to 12 write partText; 14 to 17
                    // toggle a marker text on the bar.
                    if (position == 0) {
                        noteAdapter.setData(presenter.insertBlankNotes(noteList));
                    } else if (position == 1) {
                        noteAdapter.setData(presenter.insertBlankNotesAfterPart(noteList));
                    } else if (position == 2) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 3) {
                        // A bar can start a repeat when its fangState is 0 or 3, a note only at 0.
                        // repeatStart goes to 0 and noteIndex remembers the start for the end
                        // check.
                        if (noteList.get(contentPosition).getFangState() == 0 || noteList.get(contentPosition).getFangState() == 3) {
                            repeatStart = 0;
                            noteIndex = contentPosition;
                            //标记start音符
                            noteAdapter.setData(presenter.startFangSelection(noteList));
                            //处理该音符
                            int pos1 = presenter.getFangPosition(noteList);
                            DebugPrinter.print("aaaaaaaaaaaaaaapos:" + pos1);
                            // The xfzNum popup then opens around the position getFangPosition
                            // reports for the new start.
                            buildXfzPopup(noteList.get(pos1).getXfzNum(), pos1);
                            xfzPopup.showAtLocation(clear, Gravity.CENTER, 0, 0);
                        } else {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "请勿重复添加", R.mipmap.ic_launcher);
                            return;
                        }
                    } else if (position == 4) {
                        if (repeatStart == 0) {
                            // The end may sit on the start index or after it; an earlier index is
                            // refused. Example: start 5 with end 3 is refused, start 5 with end 5
                            // passes.
                            if (noteIndex > contentPosition) {
                                CustomToast.showToastWithIcon(EditJpActivity.this, "重复结束位于重复开始的后面", R.mipmap.ic_launcher);
                                return;
                            }

                            // fangState 2 already marks an end, so a second one is refused. A bar
                            // end goes through extendFangFromStart and a note end through
                            // endFangSelection; both clear the pending state first.
                            if (noteList.get(contentPosition).getFangState() != 2) {
                                repeatStart = -1;
                                noteIndex = 0;
                                noteAdapter.setData(presenter.extendFangFromStart(noteList));
                            } else {
                                CustomToast.showToastWithIcon(EditJpActivity.this, "请勿重复添加", R.mipmap.ic_launcher);
                                return;
                            }
                        } else {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "请先选择重复开始", R.mipmap.ic_launcher);
                            return;
                        }
                    } else if (position == 5) {
                        if (noteList.get(contentPosition).getFangState() == 2) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "无法清除小节状态", R.mipmap.ic_launcher);
                            return;
                        }
                        List<JpEditBean.Note> cachedNotes = presenter.resetPartState(noteList, contentPosition, content);
                        noteAdapter.setData(cachedNotes);
                    } else if (position == 6) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 7) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 8) {
                        // 0-0-0 is the empty 延音线 state, so a bar without any line gets a toast
                        // instead of a clear.
                        if (!noteList.get(contentPosition).getYyxState().equals("0-0-0")) {
                            noteAdapter.setData(presenter.clearYyxStates(noteList, contentPosition));
                        } else {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "不包含延音线，无法清除", R.mipmap.ic_launcher);
                        }
                        return;
                    } else if (position == 9) {
                        noteList.get(contentPosition).setPartText(content);
                        noteAdapter.refreshItem(contentPosition);
                    } else if (position == 10) {
                        noteList.get(contentPosition).setPartText(content);
                        noteAdapter.refreshItem(contentPosition);
                    } else if (position == 11) {
                        noteList.get(contentPosition).setPartText(content);
                        noteAdapter.refreshItem(contentPosition);
                    } else if (position == 12) {
                        noteList.get(contentPosition).setPartText(content);
                        noteAdapter.refreshItem(contentPosition);
                    } else if (position == 13) {
                        if (noteList.get(contentPosition).getFangState() == 2) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "无法清除小节状态", R.mipmap.ic_launcher);
                            return;
                        }
                        presenter.setPartTextAt(noteList, contentPosition, content);
                        noteAdapter.refreshItem(contentPosition);
                    } else if (position == 14) {
                        // Entries 14 to 17 toggle: if the entry in items is selected the bar's
                        // text is cleared to empty, otherwise the entry's marker text is written,
                        // and the grid is reselected by that same text.
                        if (items.get(position).isSelected()) {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), ""));
                            noteAdapter.setData(cachedNotes);

                        } else {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "\uD834\uDD0B");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), "\uD834\uDD0B"));
                            noteAdapter.setData(cachedNotes);
                        }

                    } else if (position == 15) {
                        if (items.get(position).isSelected()) {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), ""));
                            noteAdapter.setData(cachedNotes);

                        } else {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "D.S.");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), "D.S."));
                            noteAdapter.setData(cachedNotes);
                        }

                    } else if (position == 16) {
                        if (items.get(position).isSelected()) {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), ""));
                            noteAdapter.setData(cachedNotes);

                        } else {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "D.C.");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), "D.C."));
                            noteAdapter.setData(cachedNotes);
                        }
                    } else if (position == 17) {
                        if (items.get(position).isSelected()) {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), ""));
                            noteAdapter.setData(cachedNotes);

                        } else {
                            List<JpEditBean.Note> cachedNotes = presenter.setPartTxtAt(noteList, contentPosition, "Fine");
                            xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), "Fine"));
                            noteAdapter.setData(cachedNotes);
                        }
                    } else if (position == 18) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 19) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    }

                } else {
                    //选到的不是小节线
                    if (position == 0) {
                        // Note branch: 0 and 1 insert blank notes; 2 deletes the bar around the
                        // note unless it holds a repeat or 延音线 marker; 3 and 4 handle repeats; 6,
                        // 7 and 8 handle the 延音线; 9 to 12 write bar text through the presenter; 18
                        // to 20 toggle 三音线, breath and trill.
                        noteAdapter.setData(presenter.insertBlankNotes(noteList));
                    } else if (position == 1) {
                        noteAdapter.setData(presenter.insertBlankNotesAfterPart(noteList));
                    } else if (position == 2) {
                        //检查要删除的小节是否包含重复或延音线标记
                        int yyxBolean = presenter.getYyxSelectionState(noteList);
                        // getYyxSelectionState codes as the toasts read them: -1 none, 0 repeat
                        // start, 1 repeat end, 2 延音线 start, 3 延音线 end. With none,
                        // hasValidSelection decides, and a false result is reported as trying to
                        // delete the last bar.
                        if (yyxBolean == -1) {
                            boolean isSelected = presenter.hasValidSelection(noteList);
                            if (isSelected) {
                                noteAdapter.setData(presenter.removeNotesBetweenParts(noteList));
                            } else {
                                CustomToast.showToastWithIcon(EditJpActivity.this, "不能删除最后一小节", R.mipmap.ic_launcher);
                            }
                        } else if (yyxBolean == 0) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "包含重复开始,禁止删除", R.mipmap.ic_launcher);
                        } else if (yyxBolean == 1) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "包含重复结束,禁止删除", R.mipmap.ic_launcher);
                        } else if (yyxBolean == 2) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "包含延音线开始,禁止删除", R.mipmap.ic_launcher);
                        } else if (yyxBolean == 3) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "包含延音线结束,禁止删除", R.mipmap.ic_launcher);
                        }

                    } else if (position == 3) {
                        if (noteList.get(contentPosition).getFangState() == 0) {
                            repeatStart = 0;
                            noteIndex = contentPosition;
                            //标记start音符
                            noteAdapter.setData(presenter.startFangSelection(noteList));
                            //处理该音符
                            int pos1 = presenter.getFangPosition(noteList);
                            DebugPrinter.print("aaaaaaaaaaaaaaapos:" + pos1);
                            buildXfzPopup(noteList.get(pos1).getXfzNum(), pos1);
                            xfzPopup.showAtLocation(clear, Gravity.CENTER, 0, 0);
                        } else {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "请勿重复添加", R.mipmap.ic_launcher);
                            return;
                        }
                    } else if (position == 4) {
                        if (repeatStart == 0) {
                            if (noteIndex > contentPosition) {
                                CustomToast.showToastWithIcon(EditJpActivity.this, "重复结束位于重复开始的后面", R.mipmap.ic_launcher);
                                return;
                            }

                            if (noteList.get(contentPosition).getFangState() != 2) {
                                repeatStart = -1;
                                noteIndex = 0;
                                noteAdapter.setData(presenter.endFangSelection(noteList));
                            } else {
                                CustomToast.showToastWithIcon(EditJpActivity.this, "请勿重复添加", R.mipmap.ic_launcher);
                                return;
                            }
                        } else {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "请先选择重复开始", R.mipmap.ic_launcher);
                            return;
                        }
                    } else if (position == 5) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "不是小节，无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 6) {
                        // yyxState is three dash-separated fields; a third field of 1 means a
                        // start already sits on this note, so another is refused.
                        String yyxString = noteList.get(contentPosition).getYyxState();
                        String[] list = yyxString.split("-");
                        String three = list[2];
                        if (three.equals("1")) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "请勿重复添加", R.mipmap.ic_launcher);
                            return;
                        }
                        // The start goes into both noteIndex and delayIndex, and delayStart
                        // becomes 0, which locks other edits until entry 7 or 8.
                        noteIndex = contentPosition;
                        delayIndex = noteIndex;
                        delayStart = 0;
                        noteAdapter.setData(presenter.markYyxStart(noteList, noteIndex));
                    } else if (position == 7) {
                        DebugPrinter.print("##########currentPos:" + noteIndex);
                        DebugPrinter.print("##########contentPosition:" + contentPosition);
                        if (delayStart == 0) {
                            // Unlike the repeat end, the 延音线 end must be strictly after its start.
                            // Example: start 4 with end 4 is refused, while end 6 passes and
                            // extendYyxState spans 4 to 6.
                            if (noteIndex >= contentPosition) {
                                CustomToast.showToastWithIcon(EditJpActivity.this, "延音线结束位于延音线开始的后面", R.mipmap.ic_launcher);
                                return;
                            }
                        } else {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "请先选择延音线开始", R.mipmap.ic_launcher);
                            return;
                        }

                        String yyxString = noteList.get(contentPosition).getYyxState();
                        String[] list = yyxString.split("-");
                        // The pending state is reset before the presenter call, and noteIndex goes
                        // back to 0 after it.
                        delayStart = -1;
                        delayIndex = -1;

                        noteAdapter.setData(presenter.extendYyxState(noteList, noteIndex, contentPosition));

                        noteIndex = 0;
                    } else if (position == 8) {
                        if (noteList.get(contentPosition).getYyxState().equals("0-0-0")) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "不包含延音线，无法清除", R.mipmap.ic_launcher);
                        } else {
                            // Clearing on the pending start itself uses clearYyxThird and cancels
                            // the pending state; clearing any other item uses clearYyxStates and
                            // leaves a pending start as it is.
                            if (contentPosition == delayIndex) {
                                noteAdapter.setData(presenter.clearYyxThird(noteList, contentPosition));
                                delayStart = -1;
                                delayIndex = -1;

                            } else {
                                noteAdapter.setData(presenter.clearYyxStates(noteList, contentPosition));
                            }

                        }
                    } else if (position == 9) {
                        // These presenter calls write the bar text and return the index of the bar
                        // they changed, and only that item is redrawn.
                        int index = presenter.setPartTextAfterSelection(noteList, content);
                        noteAdapter.refreshItem(index);
                    } else if (position == 10) {
                        int index = presenter.setLastPartText(noteList, content);
                        noteAdapter.refreshItem(index);
                    } else if (position == 11) {
                        int index = presenter.setLastPartText(noteList, content);
                        noteAdapter.refreshItem(index);
                    } else if (position == 12) {
                        int index = presenter.setFirstPartText(noteList, content);
                        noteAdapter.refreshItem(index);
                    } else if (position == 13) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "不是小节，无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 14) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "不是小节，无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 15) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "不是小节，无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 16) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "不是小节，无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 17) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "不是小节，无法进行此操作", R.mipmap.ic_launcher);
                        return;
                    } else if (position == 18) {
                        // getThreeSpan codes: 0 adds the 三音线 from this note, 1 removes it, 2 and 3
                        // mean too few notes follow. The grid entry gets code 0 (selected) or 1
                        // (not selected) to match.
                        int result = presenter.getThreeSpan(noteList, contentPosition);
                        DebugPrinter.print("##############result:" + result);
                        if (result == 0) {
                            noteAdapter.setData(presenter.markThreeNotes(noteList, contentPosition));
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 0));
                        } else if (result == 1) {
                            noteAdapter.setData(presenter.removeThreeNotes(noteList, contentPosition));
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 1));
                        }  else if (result == 2) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "后面已设置三音线，长度后面音不足三个不够", R.mipmap.ic_launcher);
                            return;
                        } else if (result == 3) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "后面音不足三个", R.mipmap.ic_launcher);
                            return;
                        }
                    } else if (position == 19) {
                        // Breath and trill flip the note's flag, hand the list back whole, and
                        // mirror the new value into the grid with the same 0/1 code.
                        noteList.get(contentPosition).setBreathe(!noteList.get(contentPosition).isBreathe());
                        noteAdapter.setData(noteList);
                        if (noteList.get(contentPosition).isBreathe()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 1));
                        }
                    } else if (position == 20) {
                        noteList.get(contentPosition).setTrill(!noteList.get(contentPosition).isTrill());
                        noteAdapter.setData(noteList);
                        if (noteList.get(contentPosition).isTrill()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 1));
                        }
                    }
                }

            }
        });
    }

    /**
     * Moves the selection from contentPosition to the next item that is not a bar line, clearing
     * both selection flags on the old item. If no such item follows, nothing changes and the old
     * item stays selected. Example: header, note at 1, bar at 2, note at 3: starting from 1, the
     * bar is skipped and 3 becomes selected.
     */
    private void selectNextNote(int contentPosition) {
        List<JpEditBean.Note> noteList = noteAdapter.getNoteList();
        //选中下一个音符
        boolean hasMore = false;
        int pos = -1;
        for (int i = contentPosition + 1; i < noteList.size(); i++) {
            if (noteList.get(i).isPart()) {
                continue;
            } else {
                pos = i;
                hasMore = true;
                break;
            }
        }
        if (hasMore) {
            noteList.get(contentPosition).setSelected(false);
            noteList.get(contentPosition).setAppoggiaturaSelected(false);
            noteAdapter.refreshItem(contentPosition);
            noteList.get(pos).setSelected(true);
            noteList.get(pos).setAppoggiaturaSelected(false);
            noteAdapter.refreshItem(pos);
        }
    }


    /**
     * Default panel is the keyboard. The loading dialog stays until the second onRendered.
     * loadRunnable reads the stored notes on a pool thread and posts message 3 to apply them on
     * the main thread. The play button shows only when AppConfig.samplesLoaded; otherwise the progress
     * bar shows until soundReceiver fires.
     */
    private void initGuitar() {
        guitar.setSelected(true);
        selectedView = guitar;
        showKeyBoardPanel();
        showProgressDialog("数据处理中...");
        ThreadPoolManager.getInstance().fetchData(loadRunnable);
        if (AppConfig.samplesLoaded) {
            setPlayState(1);
        } else {
            setPlayState(0);
        }
    }

    /**
     * Builds a full-screen captcha popup, which the publish button opens. Tapping the code image
     * draws a new code. A correct entry dismisses the popup and calls saveScore with publishFlag
     * already 1, so the save is followed by the upload; after either outcome a new code is drawn.
     */
    private void showVerifyPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_verify, null);
        VerifyCodeView codeView = view.findViewById(R.id.verify_code_view);
        EditText text = view.findViewById(R.id.et_verify_code);


        verifyPopup = new CustomPopupWindow.Builder(this).setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.verify_code_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        codeView.refreshCode();
                    }
                })
                .setOnClickListener2(R.id.btn_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String code = text.getText().toString().trim();
                        if (codeView.checkCode(code)) {
                            verifyPopup.dismiss();
                            saveScore();
                            codeView.refreshCode();
                            text.setText("");
                        } else {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "验证码错误，请重新输入！", R.mipmap.ic_launcher);
                            codeView.refreshCode();
                        }
                    }
                }).setFocusable2(true).create();


    }

    /**
     * Registers for EventBus (onDestroy unregisters), sets up the wrapping CustomLayoutManager
     * with this activity as its render listener, and wires every list callback: taps select items,
     * header taps open the wheel popup, and header edits write both the fields and the header
     * bean.
     */
    private void initNoteList() {
        EventBus.getDefault().register(this);
        CustomLayoutManager manager = new CustomLayoutManager(this);
        manager.setFlexWrap(1); // 换行排列
        manager.setFlexDirection(0);
        manager.setAlignItems(0); // 调整对齐方式
        manager.setJustifyContent(0); // 调整内容对齐方式
        editRecycle.setLayoutManager(manager);
        editRecycle.setItemViewCacheSize(200); // 增加缓存
        manager.setRenderListener(this);
        noteAdapter = new NoteAdapter(this, manager, 1);
        editRecycle.setAdapter(noteAdapter);
        noteAdapter.setOnItemClickListener(new NoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                DebugPrinter.print("!!!!!!!!!!!!!!!OnItemClick");
                List<JpEditBean.Note> list = noteAdapter.getNoteList();
                // Single selection: the tapped item is selected with its grace-note, right-line
                // and right-float flags off, and any other item holding either selection flag is
                // cleared and redrawn; items that were not selected are not redrawn.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setAppoggiaturaSelected(false);
                        list.get(i).setSelected(true);
                        list.get(i).setRightFloatSelected(false);
                        list.get(i).setRightLineSelected(false);
                        noteAdapter.refreshItem(position);
                    } else {
                        if (list.get(i).isSelected() || list.get(i).isAppoggiaturaSelected()) {
                            list.get(i).setAppoggiaturaSelected(false);
                            list.get(i).setSelected(false);
                            list.get(i).setRightFloatSelected(false);
                            list.get(i).setRightLineSelected(false);
                            noteAdapter.refreshItem(i);
                        }
                    }
                }

                // The grid is then reselected from the item's partTxt, and for non-bar items the
                // 三音线, breath and trill entries are set from the note's flags. xjAdapter stays
                // null until the markings panel has been opened once, so these syncs are skipped
                // before that.
                xjContent = list.get(position).getPartTxt();
                if (xjAdapter != null) {
                    xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), xjContent));
                }

                if (!list.get(position).isPart()) {
                    if (xjAdapter != null) {
                        if (list.get(position).isThree()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 1));
                        }

                        if (list.get(position).isBreathe()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 1));
                        }

                        if (list.get(position).isTrill()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 1));
                        }
                    }
                }


            }

            @Override
            public void onXdClick() {
                // Header taps reuse the wheel popup with a type code: 3 for xd, 0 for yd through
                // onDsClick, 2 for speed, 1 for the time signature.
                showListPopup(3);
                listPopup.showAtLocation(back, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onDsClick() {
                showListPopup(0);
                listPopup.showAtLocation(back, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onNoteTextClick(View view, int position) {
                DebugPrinter.print("!!!!!!!!!!!!!!!onAppoggiaturaItemClick");

                // Tapping the note text opens the grace-note popup for this note unless a pending
                // pair blocks it or the popup is already showing. The selection is not changed
                // here; only the grid markings are synced.
                List<JpEditBean.Note> list = noteAdapter.getNoteList();
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }
                if (yiyinPopup == null || !yiyinPopup.isShowing()) {
                    noteIndex = position;
                    showYiyinPopup();
                    yiyinPopup.showAtLocation(clear, Gravity.CENTER, 0, 0);
                }

                xjContent = list.get(position).getPartTxt();
                DebugPrinter.print("!!!!!!!!!!!!!!xjContent:" + xjContent);
                if (xjAdapter != null) {
                    xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), xjContent));
                }

                if (!list.get(position).isPart()) {
                    if (xjAdapter != null) {
                        if (list.get(position).isThree()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 1));
                        }

                        if (list.get(position).isBreathe()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 1));
                        }

                        if (list.get(position).isTrill()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 1));
                        }
                    }
                }


            }

            @Override
            public void onSpeedClick() {
                showListPopup(2);
                listPopup.showAtLocation(back, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onJzClick() {
                showListPopup(1);
                listPopup.showAtLocation(back, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onFangClick(String xfzNum, int position) {
                // Tapping an existing repeat mark reopens the xfzNum popup with that item's value
                // and position.
                buildXfzPopup(xfzNum, position);
                xfzPopup.showAtLocation(clear, Gravity.CENTER, 0, 0);

            }

            // Tapping a note's symbol selects it exactly as a plain item tap does and syncs the
            // grid the same way.
            @Override
            public void onNoteSymbolClick(View view, int position) {
                DebugPrinter.print("!!!!!!!!!!!!!!!onYfClick");
                List<JpEditBean.Note> list = noteAdapter.getNoteList();
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setAppoggiaturaSelected(false);
                        list.get(i).setSelected(true);
                        list.get(i).setRightFloatSelected(false);
                        list.get(i).setRightLineSelected(false);
                        noteAdapter.refreshItem(position);
                    } else {
                        if (list.get(i).isSelected() || list.get(i).isAppoggiaturaSelected()) {
                            list.get(i).setAppoggiaturaSelected(false);
                            list.get(i).setSelected(false);
                            list.get(i).setRightFloatSelected(false);
                            list.get(i).setRightLineSelected(false);
                            noteAdapter.refreshItem(i);
                        }
                    }
                }


                xjContent = list.get(position).getPartTxt();
                DebugPrinter.print("!!!!!!!!!!!!!!xjContent:" + xjContent);
                if (xjAdapter != null) {
                    xjAdapter.setData(presenter.selectMarking(xjAdapter.getItems(), xjContent));
                }

                if (!list.get(position).isPart()) {
                    if (xjAdapter != null) {
                        if (list.get(position).isThree()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "三音线", 1));
                        }

                        if (list.get(position).isBreathe()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "V换气", 1));
                        }

                        if (list.get(position).isTrill()) {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 0));
                        } else {
                            xjAdapter.setData(presenter.updateMarkingSelection(xjAdapter.getItems(), "颤音", 1));
                        }
                    }
                }

            }

            @Override
            public void updateSinger(String content) {
                // Each header edit updates both the field that saveScore validates and the upload
                // sends, and the header bean at index 0 that saveHeader reads.
                singer = content;
                noteAdapter.getNoteList().get(0).getHeaderBean().setSinger(content);
            }

            @Override
            public void updateTitle(String content) {
                title = content;
                noteAdapter.getNoteList().get(0).getHeaderBean().setTitle(title);
            }

            @Override
            public void updateZc(String content) {
                lyricist = content;
                noteAdapter.getNoteList().get(0).getHeaderBean().setZc(lyricist);
            }

            @Override
            public void updateZq(String content) {
                composer = content;
                noteAdapter.getNoteList().get(0).getHeaderBean().setZq(composer);
            }
        });

        inputRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        inputAdapter = new InputAdapter(this);
        inputRecycle.setAdapter(inputAdapter);
        // Tab labels come from getVerseLabels; taps go to this activity's onItemClick, which is
        // not behind the render guard.
        inputAdapter.setData(presenter.getVerseLabels());
        inputAdapter.setOnItemClickListener(this);

        // The toolbar buttons share onClick, so all of them sit behind its render-count guard.
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        guitar.setOnClickListener(this);
        extend.setOnClickListener(this);
        yfAdd.setOnClickListener(this);
        yfDelete.setOnClickListener(this);
        yfTrill.setOnClickListener(this);
        yfFloat.setOnClickListener(this);
        publicBt.setOnClickListener(this);
        yiyin.setOnClickListener(this);
        jiaocheng.setOnClickListener(this);
        clear.setOnClickListener(this);
        play.setOnClickListener(this);
        hq.setOnClickListener(this);
    }


    /**
     * Builds a popup of four one-character boxes that edits two xfzNum values split around a
     * repeat boundary: boxes 1 and 2 go to the item before it, boxes 3 and 4 to the item after. If
     * pos1 is a bar line the pair is pos1 and pos1 + 1, otherwise pos1 - 1 and pos1. Example: a
     * bar at 7 holding 12 with item 8 holding 34 fills the boxes with 1, 2, 3, 4.
     */
    private void buildXfzPopup(String xfzNum, int pos1) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_xfz, null);
        List<JpEditBean.Note> list = noteAdapter.getNoteList();

        EditText editText1 = view.findViewById(R.id.pop_xfz_edit1);
        EditText editText2 = view.findViewById(R.id.pop_xfz_edit2);
        EditText editText3 = view.findViewById(R.id.pop_xfz_edit3);
        EditText editText4 = view.findViewById(R.id.pop_xfz_edit4);

        xfzPopup = new CustomPopupWindow.Builder(this).setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_xfz_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xfzPopup.dismiss();
                    }
                })
                .setOnClickListener2(R.id.pop_xfz_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content1 = editText1.getText().toString();
                        String content2 = editText2.getText().toString();
                        String content3 = editText3.getText().toString();
                        String content4 = editText4.getText().toString();

                        String content = content1 + content2 + content3 + content4;
                        // Only all four boxes empty is refused; partial input is split as typed.
                        // Example: only box 1 holding 2 stores 2 before the boundary and an empty
                        // string after it.
                        if (TextUtils.isEmpty(content)) {
                            CustomToast.showToastWithIcon(EditJpActivity.this, "不能为空", R.mipmap.ic_launcher);
                            return;
                        }

                        // The popup closes before the write, and both items of the pair are
                        // redrawn.
                        xfzPopup.dismiss();
                        if (noteAdapter.getNoteList().get(pos1).isPart()) {
                            noteAdapter.getNoteList().get(pos1).setXfzNum(content1 + content2);
                            noteAdapter.getNoteList().get(pos1 + 1).setXfzNum(content3 + content4);
                            noteAdapter.refreshItem(pos1);
                            noteAdapter.refreshItem(pos1 + 1);
                        } else {
                            noteAdapter.getNoteList().get(pos1 - 1).setXfzNum(content1 + content2);
                            noteAdapter.getNoteList().get(pos1).setXfzNum(content3 + content4);
                            noteAdapter.refreshItem(pos1);
                            noteAdapter.refreshItem(pos1 - 1);
                        }

                    }
                }).setFocusable2(true).create();

        // The prefill joins the two current values and spreads the first four characters over the
        // boxes; extra characters are dropped, and a shorter value leaves the trailing boxes
        // empty.
        String oldData = "";
        if (list.get(pos1).isPart()) {
            oldData = xfzNum + list.get(pos1 + 1).getXfzNum();
        } else {
            oldData = list.get(pos1 - 1).getXfzNum() + xfzNum;
        }
        String content1 = oldData;
        char[] contentChars = content1.toCharArray();
        for (int i = 0; i < contentChars.length; i++) {
            if (i == 0) {
                editText1.setText(String.valueOf(contentChars[0]));
            } else if (i == 1) {
                editText2.setText(String.valueOf(contentChars[1]));
            } else if (i == 2) {
                editText3.setText(String.valueOf(contentChars[2]));
            } else if (i == 3) {
                editText4.setText(String.valueOf(contentChars[3]));
            }
        }

        // Focus moves by itself: a box that reaches one character passes focus to the next, and a
        // box that becomes empty passes it back. The first box never moves focus back and the last
        // never moves it forward.
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    editText2.requestFocus();
                    editText2.setSelection(editText2.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    editText3.requestFocus();
                    editText3.setSelection(editText3.getText().length());
                } else if (s.length() == 0) {
                    editText1.requestFocus();
                    editText1.setSelection(editText1.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    editText4.requestFocus();
                    editText4.setSelection(editText4.getText().length());
                } else if (s.length() == 0) {
                    editText2.requestFocus();
                    editText2.setSelection(editText2.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    editText3.requestFocus();
                    editText3.setSelection(editText3.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Opens the four-slot grace-note popup for the note at noteIndex, which every caller sets
     * first. Slot 1 is preselected, and the popup is built without focus, so the keyboard panel
     * below stays usable for filling the chosen slot.
     */
    private void showYiyinPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_yiyin, null);
        yyView1 = view.findViewById(R.id.pop_yy_edit1);
        yyView2 = view.findViewById(R.id.pop_yy_edit2);
        yyView3 = view.findViewById(R.id.pop_yy_edit3);
        yyView4 = view.findViewById(R.id.pop_yy_edit4);
        // Slot views send their taps to onClick, which calls selectYyView with the slot number.
        yyView1.setOnClickListener(this);
        yyView2.setOnClickListener(this);
        yyView3.setOnClickListener(this);
        yyView4.setOnClickListener(this);
        selectYyView(1);
        yiyinPopup = new CustomPopupWindow.Builder(this).setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setOnClickListener2(R.id.pop_yy_cancle, this)
                .setOnClickListener2(R.id.pop_yy_confirm, this)
                .setOnClickListener2(R.id.pop_yy_clear, this)
                .setFocusable2(false).create();
        // A copy of the note's list is padded to exactly four slots because refreshAppoggiaturaViews reads
        // indices 0 to 3. A list longer than four is left as it is.
        appoggiaturas = noteAdapter.getNoteList().get(noteIndex).getAppoggiaturaBeans();
        if (appoggiaturas == null) {
            appoggiaturas = new ArrayList<>();
        } else {
            // Copying keeps a cancelled popup from changing the list already stored on the note.
            appoggiaturas = new ArrayList<>(appoggiaturas);
        }
        if (appoggiaturas.size() == 0) {
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
        } else if (appoggiaturas.size() == 1) {
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
        } else if (appoggiaturas.size() == 2) {
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
        } else if (appoggiaturas.size() == 3) {
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
        }

        refreshAppoggiaturaViews();
    }

    /**
     * Builds the confirm dialog for clearing the score, hiding the layout's icon and tips block.
     * Confirming replaces the whole list, header item included, with a fresh 4/4 score from
     * createScoreNotes; the title and other header fields kept in this activity are left as they
     * were.
     */
    private void showClearPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        ImageView weixin = view.findViewById(R.id.pop_login_weixin);
        LinearLayout tips = view.findViewById(R.id.pop_all);
        tips.setVisibility(View.GONE);
        weixin.setVisibility(View.GONE);
        clearPopup = new CustomPopupWindow.Builder(this).setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearPopup.dismiss();
                    }
                })
                .setOnClickListener2(R.id.pop_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearPopup.dismiss();

                        noteAdapter.setData(presenter.createScoreNotes("4", "4"));

                    }
                })
                .setText2(R.id.pop_content, "您确定要清空当前曲谱嘛？")
                .setFocusable2(true).create();
    }

    /**
     * Wraps the given bytes in a ByteArrayInputStream that reads from the same array.
     */
    private InputStream toInputStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }


    /**
     * Builds a full-screen wheel popup whose confirm and cancel buttons go to onClick, and fills
     * it by type: pitch names for 0 and 3, time signatures for 1, tempo values for 2. The wheel
     * starts at the first item, not at the current header value, and the type stays in popType
     * until confirm.
     */
    private void showListPopup(int type) {
        popType = type;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        listPopup = new CustomPopupWindow.Builder(this).setContentView2(view)
                .setFullScreen(true)
                .setOnClickListener2(R.id.pop_window_cancle, this)
                .setOnClickListener2(R.id.pop_window_confirm, this).setFocusable2(true).create();
        // Turning clipping off lets the full-screen popup window extend past the screen bounds.
        listPopup.setClippingEnabled(false);
        wheelView = view.findViewById(R.id.pop_window_wheel);
        wheelView.setIsLoop(false);

        //滚轮列表
        List<String> list = new ArrayList<>();
        if (type == 0) {
            list = presenter.getPitchNames();
        } else if (type == 1) {
            list = presenter.getTimeSignatures();
        } else if (type == 2) {
            list = presenter.getTempoValues();
        } else if (type == 3) {
            list = presenter.getPitchNames();
        }
        wheelView.setItems(list, 0);

    }

    /**
     * Listens for the app's broadcast action so soundReceiver can show the play button; onDestroy
     * unregisters it.
     */
    private void registerSoundReceiver() {
        IntentFilter filter = new IntentFilter("com.zenmerix.dongjianpu.ACTION");
        registerReceiver(soundReceiver, filter);
    }


    /**
     * Validates the score, packs it and starts the save on a pool thread; publishFlag picks the
     * ending, where 0 reports a plain save and 1 goes on to the upload. Checks run in order: empty
     * list, then title, singer, composer and lyricist, each stopping at the first failure with a
     * toast. TextUtils.isEmpty treats null and "" alike.
     */
    private void saveScore() {

        if (noteAdapter.getNoteList().size() == 0) {
            CustomToast.showToastWithIcon(this, "数据不能为空", R.mipmap.ic_launcher);
            return;
        }

        //校验空值
        JpEditBean.Note note = noteAdapter.getNoteList().get(0);

        if (TextUtils.isEmpty(title)) {
            CustomToast.showToastWithIcon(this, "乐谱名不能为空", R.mipmap.ic_launcher);
            return;
        }

        if (TextUtils.isEmpty(singer)) {
            CustomToast.showToastWithIcon(this, "歌手不能为空", R.mipmap.ic_launcher);
            return;
        }

        if (TextUtils.isEmpty(composer)) {
            CustomToast.showToastWithIcon(this, "作曲者不能为空", R.mipmap.ic_launcher);
            return;
        }

        if (TextUtils.isEmpty(lyricist)) {
            CustomToast.showToastWithIcon(this, "作词者不能为空", R.mipmap.ic_launcher);
            return;
        }


        // Header values come from item 0, so the list has to start with the header item.
        String jz1 = note.getHeaderBean().getJz1();
        String jz2 = note.getHeaderBean().getJz2();
        String ds = note.getHeaderBean().getYd();
        String xd = note.getHeaderBean().getXd();
        String bpm = note.getHeaderBean().getSpeed();

        showProgressDialog(publishFlag == 0 ? "保存中，清稍等..." : "发布中，清稍等...");
        //打包乐谱数据，再在后台线程中保存
        JpEditBean bean = new JpEditBean();
        bean.setTitle(title);
        bean.setLyricist(lyricist);
        bean.setComposer(composer);
        // The time signature is packed as jz1/jz2, the form message 1 later splits on /. Example:
        // 3 and 4 give 3/4.
        bean.setJz(jz1 + "/" + jz2);
        bean.setSpeed(bpm);
        bean.setDs(ds);
        bean.setNotes(noteAdapter.getNoteList());
        bean.setXd(xd);
        encodedBean = BeanCodec.encodeBeanToString(bean);
        // The dialog opened above stays until message 2, onFiled or onSuccess dismisses it.
        ThreadPoolManager.getInstance().fetchData(saveRunnable);

    }


    /**
     * Runs on the pool thread inside saveRunnable. Each key must match the one loadHeader reads:
     * "o_signature" holds yd and "key_signature" holds xd. The time signature also goes under
     * "time_signature" ("a/b"), the name TxtLocalChangeUtil.readHeaderFromPrefs reads.
     */
    private void saveHeader() {
        DebugPrinter.print("ggggggggggggggsaveHeader");
        HeaderBean headerBean = noteAdapter.getNoteList().get(0).getHeaderBean();
        PrefsUtils.putString(this, "jz1", headerBean.getJz1());
        DebugPrinter.print("gggggggggggggggetJz1:" + headerBean.getJz1());
        PrefsUtils.putString(this, "jz2", headerBean.getJz2());
        DebugPrinter.print("gggggggggggggggetJz2:" + headerBean.getJz2());
        PrefsUtils.putString(this, "time_signature", headerBean.getJz1() + "/" + headerBean.getJz2());
        PrefsUtils.putString(this, "o_signature", headerBean.getYd());
        PrefsUtils.putString(this, "key_signature", headerBean.getXd());
        PrefsUtils.putString(this, "singer", headerBean.getSinger());
        DebugPrinter.print("ggggggggggggggggetSinger:" + headerBean.getSinger());
        PrefsUtils.putString(this, "beats_per_minute", headerBean.getSpeed());

    }

    /**
     * Fills the header of notes[0] from preferences, the reverse of saveHeader, with defaults 2/4,
     * C, C, 72 and an empty singer; notes must already hold a loaded list.
     */
    private void loadHeader() {
        DebugPrinter.print("ggggggggggggggsetHeader");
        HeaderBean headerBean = notes.get(0).getHeaderBean();
        headerBean.setJz1(PrefsUtils.getString2(this, "jz1", "2"));
        headerBean.setJz2(PrefsUtils.getString2(this, "jz2", "4"));
        headerBean.setYd(PrefsUtils.getString2(this, "o_signature", "C"));
        headerBean.setXd(PrefsUtils.getString2(this, "key_signature", "C"));
        headerBean.setSpeed(PrefsUtils.getString2(this, "beats_per_minute", "72"));
        DebugPrinter.print("ggggggggggggggggetSinger:" + PrefsUtils.getString2(this, "singer", ""));
        headerBean.setSinger(PrefsUtils.getString2(this, "singer", ""));
    }


    /**
     * 0 swaps the play button for the progress bar while samples load; any other value shows play
     * and hides the bar.
     */
    public void setPlayState(int state) {
        if (state == 0) {
            play.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.activity_edit_refresh)
    ProgressBar refresh;


    /**
     * Order matters: initNoteList creates noteAdapter and its click wiring before initGuitar
     * builds the keyboard panel and starts the load whose message 3 fills that adapter. The
     * receiver is registered before initGuitar checks samplesLoaded, so a broadcast arriving after
     * that check still shows play.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);

        initNoteList();
        registerSoundReceiver();
        initGuitar();
    }

    /**
     * Pushes slots 0 to 3 into the four views, so appoggiaturas needs at least four entries; the
     * padding in showYiyinPopup and the clear action keep it there.
     */
    public void refreshAppoggiaturaViews() {
        yyView1.setData(appoggiaturas.get(0));
        yyView2.setData(appoggiaturas.get(1));
        yyView3.setData(appoggiaturas.get(2));
        yyView4.setData(appoggiaturas.get(3));
    }

    /**
     * Marks the slot with this index as selected and the other three as not selected, and stores
     * the index for applyAppoggiatura.
     */
    public void selectYyView(int index) {
        appoggiaturaIndex = index;

        if (index == 1) {
            yyView1.setSelected(true);
        } else {
            yyView1.setSelected(false);
        }

        if (index == 2) {
            yyView2.setSelected(true);
        } else {
            yyView2.setSelected(false);
        }

        if (index == 3) {
            yyView3.setSelected(true);
        } else {
            yyView3.setSelected(false);
        }

        if (index == 4) {
            yyView4.setSelected(true);
        } else {
            yyView4.setSelected(false);
        }

    }


    /**
     * Tab bar handler: position 0 opens the markings grid and 1 to 4 open the verse box for that
     * row. The tapped view becomes the only selected tab.
     */
    @Override
    public void onItemClick(View view, int position) {
        tabIndex = position;

        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;

        if (position == 0) {
            showXjPanel();
        } else if (position == 1) {
            showGcPanel(1);
        } else if (position == 2) {
            showGcPanel(2);
        } else if (position == 3) {
            showGcPanel(3);
        } else if (position == 4) {
            showGcPanel(4);
        }
    }

    /**
     * Dismisses and forgets the current dialog; with none showing it does nothing, so
     * showProgressDialog and onRendered can call it freely.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Replaces popup slot appoggiaturaIndex - 1 with a new bean built from the key, using the same
     * signed underCount rule as notes: positive gives bottom dots, negative gives top dots. index
     * 0 means a white key, any other value a black key with showHalf set. Only the popup views are
     * redrawn; the note gets the list on confirm.
     */
    public void applyAppoggiatura(KeyBordWhiteBean keyBordWhiteBean, int contentPosition, int index) {
        // Falls back to four empty slots when the popup has not built the working list.
        if (appoggiaturas == null) {
            appoggiaturas = new ArrayList<>();
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
            appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
        }

        JpEditBean.Note.AppoggiaturaBean bean = new JpEditBean.Note.AppoggiaturaBean();
        appoggiaturas.set(appoggiaturaIndex - 1, bean);
        if (index == 0) {
            bean.setAppoggiaturaText(keyBordWhiteBean.getContent());
            if (keyBordWhiteBean.getUnderCount() > 0) {
                bean.setAppoggiaturaBottom(keyBordWhiteBean.getUnderCount());
                bean.setAppoggiaturaTop(0);
            } else {
                bean.setAppoggiaturaBottom(0);
                bean.setAppoggiaturaTop(0 - keyBordWhiteBean.getUnderCount());
            }
            bean.setAppoggiaturaShowHalf(false);
        } else {
            bean.setAppoggiaturaText(keyBordWhiteBean.getContent());
            if (keyBordWhiteBean.getUnderCount() > 0) {
                bean.setAppoggiaturaBottom(keyBordWhiteBean.getUnderCount());
                bean.setAppoggiaturaTop(0);
            } else {
                bean.setAppoggiaturaBottom(0);
                bean.setAppoggiaturaTop(0 - keyBordWhiteBean.getUnderCount());
            }
            bean.setAppoggiaturaShowHalf(true);
        }

        refreshAppoggiaturaViews();
    }

    @Override
    public EditJpActivityPersenter createPresenter() {
        return new EditJpActivityPersenter(this, this);
    }

    /**
     * Shared handler for the toolbar, the wheel popup and the grace-note popup. Every click is
     * ignored until two renders have been reported, so nothing edits the list while the first load
     * is still being drawn.
     */
    @Override
    public void onClick(View view) {
        if (renderCount < 2) return;
        switch (view.getId()) {
            case R.id.activity_jp_edit_extend:
                // extend toggles between hiding and showing the input container.
                extend.setSelected(!extend.isSelected());
                if (extend.isSelected()) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_jp_edit_guitar:
                // 20 marks the keyboard panel as the current tab; the panel is rebuilt from
                // scratch each time, which repeats the initial 21-key scroll.
                tabIndex = 20;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                guitar.setSelected(true);
                selectedView = guitar;
                showKeyBoardPanel();
                break;
            case R.id.activity_jp_edit_yiyin:
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                List<JpEditBean.Note> finalNoteList = noteAdapter.getNoteList();

                //获取当前选中的音符信息
                int[] pos1 = presenter.getCurrentSelection(finalNoteList);
                int contentPosition1 = pos1[1];
                // With a grace note selected, this button clears its single grace-note fields and
                // moves the selection back to the note. A note that already has grace text is
                // switched to grace-note selection; otherwise the four-slot popup opens for it.
                if (pos1[0] == 0) {
                    finalNoteList.get(contentPosition1).setAppoggiaturaText("");
                    finalNoteList.get(contentPosition1).setAppoggiaturaBottom(0);
                    finalNoteList.get(contentPosition1).setAppoggiaturaTop(0);
                    finalNoteList.get(contentPosition1).setAppoggiaturaShowHalf(false);
                    finalNoteList.get(contentPosition1).setSelected(true);
                    finalNoteList.get(contentPosition1).setAppoggiaturaSelected(false);
                    noteAdapter.refreshItem(contentPosition1);
                    return;
                }
                if (contentPosition1 == -1) {
                    CustomToast.showToastWithIcon(this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }

                //不能对小节线进行操作
                if (finalNoteList.get(contentPosition1).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                    return;
                }

                if (!TextUtils.isEmpty(finalNoteList.get(contentPosition1).getAppoggiaturaText())) {
                    finalNoteList.get(contentPosition1).setSelected(false);
                    finalNoteList.get(contentPosition1).setAppoggiaturaSelected(true);
                    noteAdapter.refreshItem(contentPosition1);
                } else {

                    if (yiyinPopup == null || !yiyinPopup.isShowing()) {
                        noteIndex = contentPosition1;
                        showYiyinPopup();
                        yiyinPopup.showAtLocation(clear, Gravity.CENTER, 0, 0);
                    }

                }
                break;
            case R.id.activity_jp_edit_jiaocheng:
                //弹出教程
                play.setSelected(false);
                // Playback is switched off in NoteEditState before the tutorial screen opens, with
                // the tutorial address taken from AppConfig.
                NoteEditState.getInstance().setEditing(play.isSelected());
                Intent intent = new Intent(this, YinSiActivity.class);
                intent.putExtra("url", AppConfig.editorTutorialUrl);
                intent.putExtra("type", 1);
                intent.putExtra("title", "教程");
                startActivity(intent);
                break;
            case R.id.activity_jp_edit_clear:
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
                showClearPopup();
                clearPopup.showAtLocation(clear, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_jp_edit_yf_add:

                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                List<JpEditBean.Note> finalNoteList1 = noteAdapter.getNoteList();

                //获取当前选中的音符信息
                int[] pos3 = presenter.getCurrentSelection(finalNoteList1);
                int contentPosition3 = pos3[1];
                if (pos3[0] == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作倚音", R.mipmap.ic_launcher);
                    return;
                }
                if (contentPosition3 == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }

                //不能对小节线进行操作
                if (finalNoteList1.get(contentPosition3).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                    return;
                }

                finalNoteList1.get(contentPosition3).setSelected(false);
                // The new blank note is inserted right after the selected one and takes over the
                // selection. Its last constructor value is 2 when the item before the selected
                // note has fangState 2, and 0 otherwise.
                if (finalNoteList1.get(contentPosition3 - 1).getFangState() == 2) {
                    JpEditBean.Note note = new JpEditBean.Note("", "0", 0, 0, 0, 0, false, 2);
                    note.setSelected(true);
                    finalNoteList1.add(contentPosition3 + 1, note);
                } else {
                    JpEditBean.Note note = new JpEditBean.Note("", "0", 0, 0, 0, 0, false, 0);
                    note.setSelected(true);
                    finalNoteList1.add(contentPosition3 + 1, note);
                }
                noteAdapter.setData(finalNoteList1);

                break;
            case R.id.activity_jp_edit_yf_delete:

                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                List<JpEditBean.Note> finalNoteList2 = noteAdapter.getNoteList();

                //获取当前选中的音符信息
                int[] pos4 = presenter.getCurrentSelection(finalNoteList2);
                // A selected grace note is cleared by the presenter and the note itself stays.
                if (pos4[0] == 0) {
                    presenter.clearAppoggiatura(finalNoteList2, pos4[1]);
                    noteAdapter.refreshItem(pos4[1]);
                    return;
                }
                int contentPosition4 = pos4[1];
                // Index 1 is refused as the first bar line, and so is the last item when it is a
                // bar line; both checks run before the -1 check.
                if (contentPosition4 == 1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "不能删除第一个小节线", R.mipmap.ic_launcher);
                    return;
                }
                if (contentPosition4 == finalNoteList2.size() - 1) {
                    if (finalNoteList2.get(finalNoteList2.size() - 1).isPart()) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "不能删除最后一个小节线", R.mipmap.ic_launcher);
                        return;
                    }
                }

                if (contentPosition4 == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }

                // Notes with the 三音线 flag cannot be removed on their own.
                if (finalNoteList2.get(contentPosition4).isThree()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "三连音音符无法删除", R.mipmap.ic_launcher);
                    return;
                }

                finalNoteList2.remove(contentPosition4);
                noteAdapter.setData(finalNoteList2);
                // After the removal the verse box, if it has been built, is refilled from the list
                // so its text matches the remaining notes.
                if (gcEdit != null) {
                    if (gcIndex == 1) {
                        gcEdit.setText(presenter.getFirstGcAll(finalNoteList2));
                    } else if (gcIndex == 2) {
                        gcEdit.setText(presenter.getSecondGcAll(finalNoteList2));
                    } else if (gcIndex == 3) {
                        gcEdit.setText(presenter.getThirdGcAll(finalNoteList2));
                    } else if (gcIndex == 4) {
                        gcEdit.setText(presenter.getFourGcAll(finalNoteList2));
                    }
                }
                break;
            case R.id.activity_jp_edit_yf_trill:
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }
                List<JpEditBean.Note> finalNoteList3 = noteAdapter.getNoteList();

                //获取当前选中的音符信息
                int[] pos5 = presenter.getCurrentSelection(finalNoteList3);
                if (pos5[0] == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作倚音", R.mipmap.ic_launcher);
                    return;
                }
                if (pos5[0] == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "音符未选中", R.mipmap.ic_launcher);
                    return;
                }
                //不能对小节线进行操作
                if (finalNoteList3.get(pos5[1]).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                    return;
                }

                // Trill and breath buttons flip the flag and redraw only this item; the markings
                // grid is not updated here.
                finalNoteList3.get(pos5[1]).setTrill(!finalNoteList3.get(pos5[1]).isTrill());
                noteAdapter.refreshItem(pos5[1]);

                break;
            case R.id.activity_jp_edit_yf_float:
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                List<JpEditBean.Note> finalNoteList4 = noteAdapter.getNoteList();

                //获取当前选中的音符信息
                int[] pos6 = presenter.getCurrentSelection(finalNoteList4);
                if (pos6[0] == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作倚音", R.mipmap.ic_launcher);
                    return;
                }
                int contentPosition6 = pos6[1];
                if (contentPosition6 == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选中要修改的音符", R.mipmap.ic_launcher);
                    return;
                }
                //不能对小节线进行操作
                if (finalNoteList4.get(contentPosition6).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                    return;
                }
                // rightDian toggles between 0 and 1, and any value other than 1 becomes 1.
                if (finalNoteList4.get(contentPosition6).getRightDian() == 1) {
                    finalNoteList4.get(contentPosition6).setRightDian(0);
                } else {
                    finalNoteList4.get(contentPosition6).setRightDian(1);
                }

                noteAdapter.refreshItem(contentPosition6);

                break;
            case R.id.activity_jp_edit_public:
                //发布
                publishFlag = 1;
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                // Publishing goes through the captcha popup, and a correct code there calls
                // saveScore.
                showVerifyPopup();
                verifyPopup.showAtLocation(clear, Gravity.CENTER, 0, 0);

                break;
            case R.id.activity_jp_edit_save:
                // Saving stops playback first and sets publishFlag to 0, so the pool save ends
                // with message 2.
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
                //保存
                publishFlag = 0;
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                saveScore();
                break;
            case R.id.activity_edit_play:
                play.setSelected(!play.isSelected());
                NoteEditState.getInstance().setEditing(play.isSelected());
                // Any pending load message is dropped, so the list handed to NoteEditState is not
                // replaced by a late load.
                handler.removeMessages(3);
                if (play.isSelected()) {
                    NoteEditState.getInstance().setNotes(noteAdapter.getNoteList());
                    // jz1 and jz2 are parsed as the start and end positions, and a non-numeric
                    // value throws NumberFormatException. Example: a 3/4 header gives start 3 and
                    // end 4.
                    int startPos = Integer.parseInt(noteAdapter.getNoteList().get(0).getHeaderBean().getJz1());
                    int endPos = Integer.parseInt(noteAdapter.getNoteList().get(0).getHeaderBean().getJz2());
                    NoteEditState.getInstance().setStartPosition(startPos);
                    NoteEditState.getInstance().setEndPosition(endPos);
                    startSoundService();
                }
                break;
            case R.id.activity_jp_edit_back:
                play.setSelected(false);
                NoteEditState.getInstance().setEditing(play.isSelected());
                finish();
                break;
            case R.id.activity_jp_edit_yf_hq:
                if (repeatStart == 0) {
                    CustomToast.showToastWithIcon(this, "请选择重复结束", R.mipmap.ic_launcher);
                    return;
                }
                if (delayStart == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "请选择延音线结束", R.mipmap.ic_launcher);
                    return;
                }

                //获取当前选中的音符信息
                List<JpEditBean.Note> noteList = noteAdapter.getNoteList();
                int[] pos7 = presenter.getCurrentSelection(noteList);
                if (pos7[0] == 0) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "无法操作倚音", R.mipmap.ic_launcher);
                    return;
                }
                if (pos7[0] == -1) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "音符未选中", R.mipmap.ic_launcher);
                    return;
                }
                int contentPosition7 = pos7[1];
                //不能对小节线进行操作
                if (noteList.get(contentPosition7).isPart()) {
                    CustomToast.showToastWithIcon(EditJpActivity.this, "小节无法进行此操作", R.mipmap.ic_launcher);
                    return;
                }

                noteList.get(contentPosition7).setBreathe(!noteList.get(contentPosition7).isBreathe());
                noteAdapter.refreshItem(contentPosition7);


                break;
            case R.id.pop_window_confirm:
                listPopup.dismiss();
                String content = wheelView.getSelectedItem();
                List<JpEditBean.Note> list = noteAdapter.getNoteList();
                // The wheel's chosen text goes into one header field selected by popType, and then
                // header item 0 is redrawn.
                if (popType == 0) {
                    list.get(0).getHeaderBean().setYd(content);
                    noteAdapter.refreshItem(0);
                } else if (popType == 1) {
                    // The wheel item must contain "/". Example: "3/4" sets jz1 "3" and jz2 "4" and
                    // sets AppConfig.beatsPerBar to 3.
                    list.get(0).getHeaderBean().setJz1(content.split("/")[0]);
                    list.get(0).getHeaderBean().setJz2(content.split("/")[1]);
                    AppConfig.beatsPerBar = Integer.parseInt(content.split("/")[0]);
                    noteAdapter.refreshItem(0);
                } else if (popType == 2) {

                    list.get(0).getHeaderBean().setSpeed(content);
                    noteAdapter.refreshItem(0);
                } else if (popType == 3) {
                    list.get(0).getHeaderBean().setXd(content);
                    noteAdapter.refreshItem(0);
                }
                break;
            case R.id.pop_window_cancle:
                listPopup.dismiss();
                break;

            case R.id.pop_yy_clear:
                // Resets the popup to four empty slots; the note changes only if confirm follows.
                appoggiaturas.clear();
                appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
                appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
                appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());
                appoggiaturas.add(new JpEditBean.Note.AppoggiaturaBean());

                refreshAppoggiaturaViews();
                break;
            case R.id.pop_yy_edit1:
                selectYyView(1);
                break;
            case R.id.pop_yy_edit2:
                selectYyView(2);
                break;
            case R.id.pop_yy_edit3:
                selectYyView(3);
                break;
            case R.id.pop_yy_edit4:
                selectYyView(4);
                break;
            case R.id.pop_yy_cancle:
                yiyinPopup.dismiss();
                break;
            case R.id.pop_yy_confirm:
                yiyinPopup.dismiss();
                // The working list becomes the note's grace-note list and the note is redrawn;
                // cancel only dismisses the popup and drops the working copy.
                noteAdapter.getNoteList().get(noteIndex).setAppoggiaturaBeans(appoggiaturas);
                noteAdapter.refreshItem(noteIndex);
                break;
        }
    }


    /**
     * Called by CustomLayoutManager each time it reports a finished render. The counter only
     * grows, so only the second call closes the dialog and later calls change nothing.
     */
    @Override
    public void onRendered() {
        DebugPrinter.print("pppppppppppppponRenderComplete");
        renderCount++;
        if (renderCount == 2) {
            dismissProgressDialog();
        }
    }


    /**
     * Replaces any current dialog with a cancelable one showing msg; cancelling only clears the
     * field, so later dismiss calls do nothing.
     */
    public void showProgressDialog(String msg) {
        dismissProgressDialog();
        progressDialog = LoadingDialog.createLoading(this, msg, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }

    /**
     * Any broadcast on the registered action shows the play button; the intent's contents are not
     * read.
     */
    private BroadcastReceiver soundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setPlayState(1);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_jp_edit;
    }

    /**
     * Main-thread handler for the result messages: 0 uploads after a publish save, 1 applies a
     * score decoded from the string in msg.obj, 2 ends a plain save, 3 applies the notes from
     * loadRunnable. It is created with the activity on the main thread, so pool threads reach the
     * views through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The upload reads header values from item 0 and the activity fields for
                    // title, composer, lyricist and singer; the loading dialog stays up until
                    // onSuccess or onFiled dismisses it.
                    if (noteAdapter.getNoteList().size() == 0) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "数据不能为空", R.mipmap.ic_launcher);
                        return;
                    }

                    JpEditBean.Note note = noteAdapter.getNoteList().get(0);
                    String jz1 = note.getHeaderBean().getJz1();
                    String jz2 = note.getHeaderBean().getJz2();
                    String bpm = note.getHeaderBean().getSpeed();
                    String ds = note.getHeaderBean().getYd();
                    String xd = note.getHeaderBean().getXd();
                    String jsonString = JsonUtils.beanToString(noteAdapter.getNoteList());

                    presenter.uploadScore(jsonString, title, ds, xd, jz1 + "/" + jz2, bpm, composer, lyricist, singer);
                    break;
                case 1:
                    String content = (String) msg.obj;
                    // An empty string starts a fresh 4/4 score. Otherwise the decoded bean's jz
                    // must contain /, its header values go into a new HeaderBean, and a header
                    // item is put at index 0 ahead of the stored notes. Example: jz 6/8 gives jz1
                    // 6 and jz2 8.
                    if (TextUtils.isEmpty(content)) {
                        noteAdapter.setData(presenter.createScoreNotes("4", "4"));
                    } else {
                        JpEditBean bean = BeanCodec.decodeBean(content);
                        //写入新数据到noteAdapter里面
                        HeaderBean headerBean = new HeaderBean(bean.getTitle()
                                , bean.getComposer()
                                , bean.getLyricist()
                                , bean.getJz().split("/")[0]
                                , bean.getJz().split("/")[1]
                                , bean.getXd()
                                , bean.getDs()
                                , bean.getSpeed()
                                , bean.getSinger());
                        JpEditBean.Note noteNew = new JpEditBean.Note();
                        noteNew.setHeaderBean(headerBean);
                        bean.getNotes().add(0, noteNew);
                        noteAdapter.setData(bean.getNotes());
                    }
                    break;
                case 2:
                    dismissProgressDialog();
                    if (publishFlag == 0) {
                        CustomToast.showToastWithIcon(EditJpActivity.this, "保存成功", R.mipmap.ic_launcher);
                    }
                    break;
                case 3:
                    // The loaded notes replace the adapter list; onPause removes this message, and
                    // onResume sends it again if the list is still empty.
                    noteAdapter.setData(notes);
                    break;
            }
        }
    };


    /**
     * Encoded form of the last bean packed by saveScore.
     */
    private String encodedBean;
    /**
     * Pool-thread save. The old text file is deleted and recreated, the header goes to
     * preferences, then the notes are written. An IOException is reported through onFiled and
     * neither message 2 nor 0 is sent.
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // The delete result is only printed, so the save continues whether or not an old file
            // existed.
            DebugPrinter.print("###################flag:" + TxtFileHelper.deleteTxt());
            // 创建或确保文件存在
            try {
                TxtFileHelper.ensureFile(EditJpActivity.this);
                // Header first, then notes; an IOException from any of the three steps skips both
                // result messages.
                saveHeader();
                TxtLocalChangeUtil.writeNotesToTxt(noteAdapter.getNoteList());
            } catch (IOException e) {
                // The failure report is posted to the main thread, where onFiled dismisses the
                // dialog and shows the save or publish wording.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFiled(publishFlag == 0 ? "保存失败" : "发布失败");
                    }
                });
                return;
            }

            // Message 2 finishes a plain save; message 0 starts the upload.
            if (publishFlag == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(0);
            }

        }
    };

    /**
     * Reads the notes on a pool thread, falls back to a fresh 4/4 score when the file yields an
     * empty list, then sends message 3 so the main thread applies them.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            //读取音符信息
            notes = TxtLocalChangeUtil.loadNotesFromFile();
            DebugPrinter.print("99999999999999noteAll:" + notes.size());
            if (notes.size() == 0) {
                notes = presenter.createScoreNotes("4", "4");
            }

            handler.sendEmptyMessage(3);

        }
    };

    /**
     * Failure path from the save thread and view callback for upload results. With publishFlag 0
     * it shows a plain toast; with 1 it picks the success or failure icon by whether msg contains
     * 成功. Example: a message containing 成功 gets the pay_sucess icon.
     */
    @Override
    public void onFiled(String msg) {
        dismissProgressDialog();
        if (publishFlag == 0) {
            //如果是0 则是保存
            CustomToast.showToastWithIcon(EditJpActivity.this, msg, R.mipmap.ic_launcher);
        } else {
            //如果是1 则是发布
            if (msg.contains("成功")) {
                ToastUtil.showToastWithIcon(this, msg, R.mipmap.pay_sucess);
            } else {
                ToastUtil.showToastWithIcon(this, msg, R.mipmap.pay_failed);
            }
        }

    }

    /**
     * Playback events, delivered on the main thread: type 0 sets the play button state, and any
     * other type carries positions whose note, right-line and right-float highlights are set and
     * redrawn one by one. Each position is used directly as an index into the adapter list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayMessageEvent event) {
        if (event.getType() == 0) {
            play.setSelected(event.isPlay());
        } else {
            List<PlayMessageEvent.Data> indexs = event.getDatas();
            for (int i = 0; i < indexs.size(); i++) {
                noteAdapter.getNoteList().get(indexs.get(i).getPos()).setSelected(indexs.get(i).isNoteSelect());
                noteAdapter.getNoteList().get(indexs.get(i).getPos()).setRightLineSelected(indexs.get(i).isLineSelect());
                noteAdapter.getNoteList().get(indexs.get(i).getPos()).setRightFloatSelected(indexs.get(i).isFloatSelect());
                noteAdapter.refreshItem(indexs.get(i).getPos());
            }
        }
    }


    /**
     * Leaving the screen closes the wheel and captcha popups and the loading dialog, drops a
     * pending load message, and stops and resets NoteEditState.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (listPopup != null) {
            listPopup.dismiss();
        }
        if (verifyPopup != null) {
            verifyPopup.dismiss();
        }

        dismissProgressDialog();

        handler.removeMessages(3);
        play.setSelected(false);
        NoteEditState.getInstance().setEditing(false);
        NoteEditState.getInstance().reset();
    }

    /**
     * Handles request 200 only. permissionStage picks the follow-up: at 0 a grant reloads and a
     * denial starts a fresh 4/4 score, at 1 a grant retries saveScore and a denial shows a toast.
     * An empty result array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugPrinter.print("##################requestCode:" + requestCode);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //请求权限成功
                if (permissionStage == 0) {
                    //第一步阶段 增加一个线程去读取旧数据
                    ThreadPoolManager.getInstance().fetchData(loadRunnable);
                } else {
                    //第二步阶段 保存新数据
                    saveScore();
                }

            } else {
                //请求权限失败
                if (permissionStage == 0) {
                    noteAdapter.setData(presenter.createScoreNotes("4", "4"));
                    CustomToast.showToastWithIcon(this, "无读取权限，无法读取进度", R.mipmap.ic_launcher);
                } else {
                    CustomToast.showToastWithIcon(this, "无存储权限，无法保存", R.mipmap.ic_launcher);
                }
            }
        }
    }

    /**
     * Sends message 3 again when a load finished while paused, whose message onPause removed, and
     * the adapter is still empty; the hasMessages check prevents a double send.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (notes != null && noteAdapter.getNoteList().isEmpty() && !handler.hasMessages(3)) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes the registrations from onCreate: EventBus, the sound receiver, and the service if it
     * is running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(soundReceiver);
        stopSoundService();
    }

    /**
     * The upload success path only closes the dialog and shows no toast here.
     */
    @Override
    public void onSuccess() {
        dismissProgressDialog();
    }
}
