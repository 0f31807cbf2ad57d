/*
 * Holds the editing rules for a numbered-notation score kept as one flat List of JpEditBean.Note.
 * Entry 0 carries the HeaderBean, entries with isPart() set separate the bars, and the rest are
 * notes. Most list methods find the edit point by scanning for the isSelected() entry and the part
 * before or after it, then change that same list in place and return it or an index. Fang edits
 * share fangStartPosition: startFangSelection stores a start, and endFangSelection or
 * extendFangFromStart consume and clear it, so the start call must come first. Tie (yyx),
 * three-note group, appoggiatura, lyric and bar insert or remove methods work the same way on
 * other note fields, uploadScore sends the score as a multipart request and reports through view2,
 * and the remaining getters build fixed option lists.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.KeyBordBean;
import com.zenmerix.dongjianpu.bean.KeyBordWhiteBean;
import com.zenmerix.dongjianpu.bean.UploadBean;
import com.zenmerix.dongjianpu.bean.XjBean;
import com.zenmerix.dongjianpu.mvp.views.activity.IEditJpActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.config2.AppConfig;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.TextSplitter;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.TxtFileHelper;
import app.prirarix.util.DebugPrinter;
import app.params.NoParams;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BasePresenter, whose addSubscribe is where uploadScore hands its network subscription.
 */
public class EditJpActivityPersenter extends BasePresenter<IEditJpActivityViews> {

    /**
     * View that uploadScore reports to; only the constructor assigns it.
     */
    public IEditJpActivityViews view2;

    /**
     * Only read by uploadScore, to fetch the stored "uname" value from preferences.
     */
    public Context context;

    public NoParams dataModel;

    /**
     * This is the index of the part chosen by startFangSelection, and -1 means no start is
     * pending. endFangSelection and extendFangFromStart read it and then reset it to -1, so
     * startFangSelection must run first. While it is -1, every entry from index 0 counts as after
     * the start.
     */
    public int fangStartPosition = -1;

    /**
     * Stores the view and context that uploadScore needs; the list methods below use neither.
     */
    public EditJpActivityPersenter(IEditJpActivityViews view, Context context) {
        this.view2 = view;
        this.context = context;
        dataModel = new NoParams();
    }

    /**
     * 获取音名
     */
    public List<String> getPitchNames() {
        // Twelve sharp-spelled names in chromatic order from C, so an index equals the number of
        // semitones above C, from 0 for C to 11 for B.
        List<String> listData = new ArrayList<>();
        listData.add("C");
        listData.add("C#");
        listData.add("D");
        listData.add("D#");
        listData.add("E");
        listData.add("F");
        listData.add("F#");
        listData.add("G");
        listData.add("G#");
        listData.add("A");
        listData.add("A#");
        listData.add("B");
        return listData;
    }

    /**
     * 获取键盘标注
     */
    public List<XjBean> getMarkings() {
        // Twenty-one entries, all unselected, whose positions are fixed: selectMarking relies on
        // 14 to 17 and skips 18, and updateMarkingSelection toggles 18, 19 and 20, so inserting or
        // reordering entries here shifts what those methods change.
        List<XjBean> listData = new ArrayList<>();
        listData.add(new XjBean("+ [", false));
        listData.add(new XjBean("增加\n小节", false));
        listData.add(new XjBean("删除", false));
        listData.add(new XjBean("来音start", false));
        listData.add(new XjBean("来音end", false));
        listData.add(new XjBean("xfz", false));
        listData.add(new XjBean("╭开始", false));
        listData.add(new XjBean("╮结束", false));
        listData.add(new XjBean("删延\n音线", false));
        listData.add(new XjBean("xx", false));
        listData.add(new XjBean("dxcxd", false));
        listData.add(new XjBean("cxd", false));
        listData.add(new XjBean("dxc", false));
        listData.add(new XjBean("x", false));
        listData.add(new XjBean("𝄋", false));
        listData.add(new XjBean("D.S.", false));
        listData.add(new XjBean("D.C.", false));
        listData.add(new XjBean("Fine", false));
        listData.add(new XjBean("三连音", false));
        listData.add(new XjBean("V换气", false));
        listData.add(new XjBean("~ 颤音", false));
        return listData;
    }

    /**
     * 选择或取消选择标注
     */
    public List<XjBean> selectMarking(List<XjBean> listData, String result) {
        DebugPrinter.print("!!!!!!!!!!!!!!xjBeans:" + listData.size());
        // A null or empty result becomes "", which matches none of the labels below and so clears
        // every selection except index 18.
        if (TextUtils.isEmpty(result)) result = "";
        //对所有数据设置非点击状态，然后选中状态
        int position = -1;
        // Only these four labels can be selected here, and their indexes must match getMarkings: 𝄋
        // at 14, D.S. at 15, D.C. at 16 and Fine at 17. Any other label leaves position at -1. For
        // example, "Fine" gives 17, so entry 17 ends selected and every other entry but 18 is
        // cleared.
        if (result.equals("D.C.")) {
            position = 16;
        } else if (result.equals("D.S.")) {
            position = 15;
        } else if (result.equals("𝄋")) {
            position = 14;
        } else if (result.equals("Fine")) {
            position = 17;
        }

        for (int i = 0; i < listData.size(); i++) {
            // Index 18 keeps whatever selection updateMarkingSelection gave it; 19 and 20 are not
            // skipped, so this loop clears them too.
            if (i == 18) continue;
            if (i == position) {
                listData.get(i).setSelected(true);
            } else {
                listData.get(i).setSelected(false);
            }
        }
        return listData;
    }

    /**
     * 三音线标注
     */
    public List<XjBean> updateMarkingSelection(List<XjBean> listData, String result, int position) {
        DebugPrinter.print("################getxjData:" + position);
        //修改三音线状态
        if (result.equals("三音线")) {
            if (position == 0) {
                listData.get(18).setSelected(true);
            } else {
                listData.get(18).setSelected(false);
            }
        }
        //修改V换气状态
        if (result.equals("V换气")) {
            if (position == 0) {
                listData.get(19).setSelected(true);
            } else {
                listData.get(19).setSelected(false);
            }
        }
        //修改颤音状态
        if (result.equals("颤音")) {
            if (position == 0) {
                listData.get(20).setSelected(true);
            } else {
                listData.get(20).setSelected(false);
            }
        }
        return listData;
    }

    //方——设置结束框

    /**
     * 设置方的结束框
     */
    public List<JpEditBean.Note> endFangSelection(List<JpEditBean.Note> listData) {
        // isStart drops to 0 at the selected entry, and since the part test runs after that in the
        // same pass, a selected part can itself become the end. Up to that end, each non-part
        // entry after fangStartPosition is set to 2, while parts in between keep their state. For
        // example, with the start at 1, parts at 6 and 11 and the selection at 8, entries 2 to 5
        // and 7 to 10 get 2 and part 11 becomes the end.
        int isStart = 1;
        int position = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isSelected()) {
                isStart = 0;
            }

            if (listData.get(i).isPart()) {
                if (isStart == 0) {
                    position = i;
                    break;
                }
            } else {
                if (i > fangStartPosition) {
                    listData.get(i).setFangState(2);
                }
            }
        }
        // Cleared here so a stored start serves one end call only.
        fangStartPosition = -1;
        // If no part lies at or after the selection, position is still 0 and the end state lands
        // on entry 0. A part that is already a start (1) becomes 4, marking it as both start and
        // end; any other state becomes 3.
        if (listData.get(position).getFangState() == 1) {
            listData.get(position).setFangState(4);
        } else {
            listData.get(position).setFangState(3);
        }
        return listData;
    }


    //方——设置起始框

    /**
     * 获取起始框选择状态
     */
    public List<JpEditBean.Note> startFangSelection(List<JpEditBean.Note> listData) {
        // Finds the last part at or before the selected entry, which is the part opening the
        // selected bar, or the selected part itself since the part test comes first. With no
        // selection it ends on the last part in the list, and with no part it stays 0. For
        // example, parts at 1, 6 and 11 and a selection at 8 give 6.
        int position = 0;
        for (int i = 0; i < listData.size(); i++) {

            if (listData.get(i).isPart()) {
                position = i;
            }
            if (listData.get(i).isSelected()) {
                break;
            }
        }
        fangStartPosition = position;
        // An entry that already ends an earlier range (3) becomes 4 so that role is kept;
        // otherwise it becomes 1. Either way xfzNum is set to "1".
        if (listData.get(position).getFangState() == 3) {
            listData.get(position).setFangState(4);
            listData.get(position).setXfzNum("1");
        } else {
            listData.get(position).setFangState(1);
            listData.get(position).setXfzNum("1");
        }
        return listData;
    }


    //方——设置结束框

    /**
     * 从起始框向后设置方的结束框
     */
    public List<JpEditBean.Note> extendFangFromStart(List<JpEditBean.Note> listData) {
        // Unlike endFangSelection, this also sets parts between the start and the selection to
        // 2. The first part at or after the selection becomes the end (3, or 4 if it was a start).
        // If none follows, everything after the start gets 2 and no end is marked.
        int isStarting = 1;
        // Example: start at 1, parts at 6 and 11, selection at 8. Entries 2 to 5 get 2, part 6
        // also gets 2 because the selection has not been passed, entries 7 to 10 get 2, and part
        // 11 becomes 3.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isSelected()) {
                isStarting = 0;
            }
            if (i > fangStartPosition) {
                if (listData.get(i).isPart()) {
                    if (isStarting == 0) {
                        if (listData.get(i).getFangState() == 1) {
                            listData.get(i).setFangState(4);
                        } else {
                            listData.get(i).setFangState(3);
                        }
                        break;
                    } else {
                        listData.get(i).setFangState(2);
                    }
                } else {
                    listData.get(i).setFangState(2);
                }
            }
        }
        // Reset even when no end was marked, so the next range needs a new start.
        fangStartPosition = -1;

        return listData;
    }


    /**
     * 延音线选择
     */
    public int getYyxSelectionState(List<JpEditBean.Note> listData) {

        // -1 is returned when nothing in the scanned range matches. The first loop finds the part
        // that opens the selected bar, the same way startFangSelection does.
        int result = -1;
        int position = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isPart()) {
                position = i;
            }
            if (listData.get(i).isSelected()) {
                break;
            }
        }
        // Scans from that part up to and including the next part. Later checks overwrite earlier
        // ones, both within an entry (fang 1 gives 0, fang 3 gives 1, yyx field 2 "1" gives 2, yyx
        // field 0 "1" gives 3) and across entries, so the last match wins. For example, part 6
        // with fang 1, note 8 with yyx "0-0-1" and part 11 with fang 3 give 0, then 2, then 1, and
        // 1 is returned.
        for (int j = position; j < listData.size(); j++) {
            if (listData.get(j).getFangState() == 1) {
                result = 0;
            }
            if (listData.get(j).getFangState() == 3) {
                result = 1;
            }
            // Every yyx state here needs at least three dash-separated fields, or state[2] throws.
            // Field 0 must equal "1" exactly, so a doubled end such as "1!1" does not give 3.
            String[] state = listData.get(j).getYyxState().split("-");
            if (state[2].equals("1")) {
                result = 2;
            }
            if (state[0].equals("1")) {
                result = 3;
            }
            // The opening part itself does not stop the scan; the first other part is checked and
            // then ends it.
            if (listData.get(j).isPart()) {
                if (position != j) {
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 判断选中的小节是否不是唯一的小节
     */
    public boolean hasValidSelection(List<JpEditBean.Note> listData) {
        // firstPartPosition is the last part at or before the selected entry, and position the
        // first unselected part after it. false is returned only when that closing part is the
        // last entry and the opening part is index 1, the first slot after the header. For
        // example, 7 entries with parts at 1 and 6 and a selection at 3 give false, while 12
        // entries with parts at 1, 6 and 11 give true for the same selection. If no part follows
        // the selection, position stays 0 and the result is true.
        int position = 0;
        int firstPartPosition = 0;
        boolean isFinish = false;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isPart() && !isFinish) {
                firstPartPosition = i;
            }
            if (listData.get(i).isSelected()) {
                isFinish = true;
            } else {
                if (listData.get(i).isPart() && isFinish) {
                    position = i;
                    break;
                }
            }
        }
        if (position + 1 == listData.size() && firstPartPosition == 1) {
            return false;
        } else {
            return true;
        }
    }

    //连音线

    /**
     * 连音线
     */
    public int getThreeSpan(List<JpEditBean.Note> listData, int start) {
        // Return codes: 1 when start is already in a three-note group, 2 when another group member
        // turns up before three notes are counted, 3 when the list runs out first, and 0 when the
        // start and the next two non-part entries are all free. Parts are skipped and not counted.
        if (listData.get(start).isThree()) return 1;
        int result = 0;
        // threeNum counts the start itself, so it begins at 1. If start is the last index the loop
        // does not run and 0 is returned.
        int threeNum = 1;
        for (int i = start + 1; i < listData.size(); i++) {

            // Checked before the entry is looked at, so the last entry is never counted: with 12
            // entries and start 9, note 10 brings the count to 2 and index 11 returns 3 even if it
            // is a free note.
            if (threeNum < 3 && i == listData.size() - 1) {
                result = 3;
                break;
            }

            // Example: start 2 with free notes at 3 and 4 counts 2 and then 3, and at index 5 this
            // branch returns 0.
            if (threeNum >= 3) {
                result = 0;
                break;
            } else if (!listData.get(i).isPart()) {
                if (listData.get(i).isThree()) {
                    result = 2;
                    break;
                }
                threeNum++;
            }
        }
        return result;
    }

    /**
     * 设置选中音符之后第一个parts位置的文字，没有则设置最后一个parts
     */
    public int setPartTextAfterSelection(List<JpEditBean.Note> listData, String part) {
        // Picks the first part at or after the selected entry, a selected part counting as its own
        // target. With no selection it ends on the last part in the list, and if the selection has
        // no part after it, the last part before it is kept. The chosen index is also returned.
        int position = 0;
        boolean isSelect = false;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isSelected()) {
                isSelect = true;
            }
            if (listData.get(i).isPart()) {
                if (isSelect) {
                    position = i;
                    break;
                } else {
                    position = i;
                }
            }
        }
        listData.get(position).setPartText(part);
        return position;
    }


    /**
     * 重置歌词
     */
    public List<JpEditBean.Note> fillLyrics(List<JpEditBean.Note> existingData, String txt) {
        // Index 0 is the header, so filling starts at 1. Each non-part entry takes the next word
        // from TextSplitter.splitWords; once the words run out the rest get "", and spare words
        // are dropped. For example, two words over notes at 2, 3 and 4 fill 2 and 3 and blank 4.
        List<String> words = TextSplitter.splitWords(txt);
        int wordPosition = 0;
        for (int i = 1; i < existingData.size(); i++) {
            if (!existingData.get(i).isPart()) {
                if (wordPosition < words.size()) {
                    existingData.get(i).setText(String.valueOf(words.get(wordPosition)));
                    wordPosition++;
                } else {
                    existingData.get(i).setText("");
                }
            }
        }
        return existingData;
    }

    /**
     * 第四行歌词识别
     */
    public List<JpEditBean.Note> fillText3(List<JpEditBean.Note> listData, String txt) {
        // Same fill as fillLyrics, but into text3, which getFourGcAll reads back.
        List<String> txtList = TextSplitter.splitWords(txt);
        int position = 0;
        for (int i = 1; i < listData.size(); i++) {
            if (!listData.get(i).isPart()) {
                if (position < txtList.size()) {
                    listData.get(i).setText3(String.valueOf(txtList.get(position)));
                    position++;
                } else {
                    listData.get(i).setText3("");
                }
            }
        }
        return listData;
    }

    /**
     * 设置选中音符之后第一个parts位置的数据
     */
    public int setFirstPartText(List<JpEditBean.Note> listData, String part) {

        // Unlike setPartTextAfterSelection, isBefore only flips after the part test, so a selected
        // part is skipped and the next part is used. For example, with parts at 1, 6 and 11 and
        // part 6 selected, this picks 11 where setPartTextAfterSelection picks 6. If no part
        // follows, startPosition stays 0 and the header entry gets the text.
        boolean isBefore = true;
        int startPosition = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isPart()) {
                if (!isBefore) {
                    startPosition = i;
                    break;
                }
            }
            if (listData.get(i).isSelected()) {
                isBefore = false;
            }
        }
        listData.get(startPosition).setPartText(part);
        return startPosition;
    }


    /**
     * 设置选中框之前最近的parts位置的数据
     */
    public int setLastPartText(List<JpEditBean.Note> listData, String part) {
        // Last part at or before the selection, a selected part being its own target; with nothing
        // selected it is the last part in the list, and with no part at all it is entry 0.
        int position = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isPart()) {
                position = i;
            }
            if (listData.get(i).isSelected()) break;
        }
        listData.get(position).setPartText(part);
        return position;
    }

    /**
     * 设置指定位置的PartTxt
     */
    public List<JpEditBean.Note> setPartTxtAt(List<JpEditBean.Note> listData, int position, String text) {
        // Writes PartTxt, a different field from the PartText written by setPartTextAt and the
        // search methods above; the index is not checked.
        listData.get(position).setPartTxt(text);
        return listData;
    }

    /**
     * 第二个歌词识别
     */
    public List<JpEditBean.Note> fillText1(List<JpEditBean.Note> listData, String txt) {
        // Same fill as fillLyrics, writing text1, which getSecondGcAll reads back.
        List<String> txtList = TextSplitter.splitWords(txt);
        int position = 0;
        for (int i = 1; i < listData.size(); i++) {
            if (!listData.get(i).isPart()) {
                if (position < txtList.size()) {
                    listData.get(i).setText1(String.valueOf(txtList.get(position)));
                    position++;
                } else {
                    listData.get(i).setText1("");
                }
            }
        }
        return listData;
    }

    /**
     * 第三个歌词识别
     */
    public List<JpEditBean.Note> fillText2(List<JpEditBean.Note> listData, String txt) {

        // Same fill as fillLyrics, writing text2, which getThirdGcAll reads back.
        List<String> txtList = TextSplitter.splitWords(txt);
        int position = 0;
        for (int i = 1; i < listData.size(); i++) {
            if (!listData.get(i).isPart()) {
                if (position < txtList.size()) {
                    listData.get(i).setText2(String.valueOf(txtList.get(position)));
                    position++;
                } else {
                    listData.get(i).setText2("");
                }
            }
        }
        return listData;
    }

    /**
     * 发布
     */
    public void uploadScore(String contentJson, String title, String originalKey, String selectedKey, String timeSignature,
                            String bpm, String composer, String lyricist, String singer) {
        //创建 文件 且 请求体
        File file = new File(TxtFileHelper.getFilePath());
        // The file at TxtFileHelper.getFilePath() goes as the multipart "file" part; OkHttp reads
        // a file body when the request is written, so the file must exist by then.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 创建 multipart请求体
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // 创建 其他参数 请求体
        String uname = PrefsUtils.getString2(context, "uname", "");
        DebugPrinter.print("222222222222222paihao:" + timeSignature);
        DebugPrinter.print("222222222222222paishu:" + bpm);

        // Each remaining value goes as its own text/plain part.
        RequestBody edit_score_title = RequestBody.create(MediaType.parse("text/plain"), title);
        RequestBody originalKeyBody = RequestBody.create(MediaType.parse("text/plain"), originalKey);
        RequestBody selectedKeyBody = RequestBody.create(MediaType.parse("text/plain"), selectedKey);
        RequestBody edit_score_paihao = RequestBody.create(MediaType.parse("text/plain"), timeSignature);
        RequestBody edit_score_paishu = RequestBody.create(MediaType.parse("text/plain"), bpm);
        RequestBody singerBody = RequestBody.create(MediaType.parse("text/plain"), singer);

        // uname comes from preferences with "" passed as the default.
        RequestBody uname2 = RequestBody.create(MediaType.parse("text/plain"), uname);
        RequestBody contentBody = RequestBody.create(MediaType.parse("text/plain"), contentJson);
        // type is always sent as the constant "4".
        RequestBody type2 = RequestBody.create(MediaType.parse("text/plain"), "4");
        RequestBody composerBody = RequestBody.create(MediaType.parse("text/plain"), composer);
        RequestBody lyricistBody = RequestBody.create(MediaType.parse("text/plain"), lyricist);

        // The bodies are passed by position and all share one type, so a swap in this argument
        // list would still compile; the order must match the parameters of ApiCalls.uploadFile.
        addSubscribe(ApiCalls.uploadFile(new CommonSubscriber<UploadBean>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // onComplete is the only path here that calls onSuccess.
                view2.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any error from the call reports a fixed failure text.
                view2.onFiled("发布失败");
            }

            @Override
            public void onNext(UploadBean uploadBean) {
                super.onNext(uploadBean);
                // Every response reaches onFiled: code 0 passes the server's msg, and any other
                // code passes a fixed message.
                if (uploadBean.getCode() == 0) {
                    view2.onFiled(uploadBean.getMsg());
                } else {
                    view2.onFiled("上传失败");
                }
            }
        }, filePart, edit_score_title, originalKeyBody, selectedKeyBody, edit_score_paihao, edit_score_paishu, singerBody, uname2, contentBody, type2, composerBody, lyricistBody));
    }

    /**
     * 修改倚音数据 设置值,其他状态重置
     */
    public List<JpEditBean.Note> setAppoggiaturaAt(List<JpEditBean.Note> listData, int position) {
        // Resets the appoggiatura fields, with the text set to "0" where clearAppoggiatura uses
        // "", then moves the selection from the note to its appoggiatura so getCurrentSelection
        // reports type 0 for this index.
        listData.get(position).setAppoggiaturaText("0");
        listData.get(position).setAppoggiaturaBottom(0);
        listData.get(position).setAppoggiaturaTop(0);
        listData.get(position).setAppoggiaturaShowHalf(false);

        listData.get(position).setSelected(false);
        listData.get(position).setAppoggiaturaSelected(true);
        return listData;
    }

    /**
     * 插入空格
     */

    public List<JpEditBean.Note> insertBlankNotes(List<JpEditBean.Note> listData) {
        // Adds an empty bar in front of the selected one. It finds the part opening that bar,
        // inserts a new part there (the old one shifts right) and puts beatsPerBar empty notes
        // after it.
        int position = 0;
        // fangState22 and yyxState0 are copied from the part found by the scan and decide the
        // states of every entry inserted below.
        boolean fangState22 = false;
        boolean yyxState0 = false;
        // Walks to the selected entry, remembering the last part seen, which is the part opening
        // the selected bar; with no selection it ends on the last part. If the list has no part,
        // position stays 0 and the new bar goes ahead of the header.
        for (int richangPosition = 0; richangPosition < listData.size(); richangPosition++) {
            if (listData.get(richangPosition).isPart()) {
                if (listData.get(richangPosition).getFangState() == 2) {
                    fangState22 = true;
                } else {
                    fangState22 = false;
                }
                String yyxState = listData.get(richangPosition).getYyxState();
                // The part's yyx state needs at least three fields; only the middle one is read.
                String[] states2 = yyxState.split("-");
                if (states2[1].equals("1")) {
                    yyxState0 = true;
                } else {
                    yyxState0 = false;
                }
                position = richangPosition;
            }
            if (listData.get(richangPosition).isSelected()) {
                break;
            }
        }

        // New entries inherit fang 2 only when the opening part had 2, so a bar added inside a
        // range stays inside it; any other state gives 0, so no new start or end appears. Likewise
        // a middle yyx field of "1" is carried over as "0-1-0".
        if (fangState22) {
            if (yyxState0) {
                listData.add(position, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 2, "0-1-0"));
            } else {
                listData.add(position, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 2));
            }
        } else {
            if (yyxState0) {
                listData.add(position, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 0, "0-1-0"));
            } else {
                listData.add(position, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 0));
            }
        }

        // Example: with beatsPerBar 4 and the opening part at 5, the new part goes to 5, blanks to
        // 6 to 9, and the old part is now at 10.
        for (int jj = 0; jj < AppConfig.beatsPerBar; jj++) {

            if (fangState22) {
                if (yyxState0) {
                    listData.add(position + 1 + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 2, "0-1-0"));
                } else {
                    listData.add(position + 1 + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 2));
                }
            } else {
                if (yyxState0) {
                    listData.add(position + 1 + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 0, "0-1-0"));
                } else {
                    listData.add(position + 1 + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 0));
                }
            }
        }
        return listData;
    }


    /**
     * 插入空格
     */

    public List<JpEditBean.Note> insertBlankNotesAfterPart(List<JpEditBean.Note> listData) {
        // Adds an empty bar after the selected one. It finds the first part at or after the
        // selection (a selected part counts) and inserts beatsPerBar empty notes followed by a
        // part right after it.
        int position = 0;
        // isStarting turns false at the selected entry before the part test, so a selected part is
        // its own closing part.
        boolean isStarting = true;
        boolean fangState22 = false;
        boolean yyxState0 = false;
        for (int richangPosition = 0; richangPosition < listData.size(); richangPosition++) {
            if (listData.get(richangPosition).isSelected()) {
                isStarting = false;
            }
            if (listData.get(richangPosition).isPart()) {
                if (!isStarting) {
                    if (listData.get(richangPosition).getFangState() == 2) {
                        fangState22 = true;
                    } else {
                        fangState22 = false;
                    }
                    String yyxState = listData.get(richangPosition).getYyxState();
                    String[] states2 = yyxState.split("-");
                    if (states2[1].equals("1")) {
                        yyxState0 = true;
                    } else {
                        yyxState0 = false;
                    }
                    // position is one past the closing part. If nothing is selected or no part
                    // follows the selection, it stays 0 and the new bar goes to the front of the
                    // list, ahead of the header.
                    position = richangPosition + 1;
                    break;
                }
            }
        }

        DebugPrinter.print("##################position:" + position);

        // Notes fill position to position + beatsPerBar - 1 first and the new part follows them,
        // so the closing part found above still ends the old bar and the new part ends the added
        // one.
        for (int jj = 0; jj < AppConfig.beatsPerBar; jj++) {

            if (fangState22) {
                if (yyxState0) {
                    listData.add(position + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 2, "0-1-0"));
                } else {
                    listData.add(position + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 2));
                }
            } else {
                if (yyxState0) {
                    listData.add(position + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 0, "0-1-0"));
                } else {
                    listData.add(position + jj, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                            false, 0));
                }
            }
        }
        // Example: with beatsPerBar 4 and the closing part at 9, blanks go to 10 to 13 and the new
        // part to 14.
        if (fangState22) {
            // The new part takes the same fang and yyx states as the notes before it.
            if (yyxState0) {
                listData.add(position + AppConfig.beatsPerBar, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 2, "0-1-0"));
            } else {
                listData.add(position + AppConfig.beatsPerBar, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 2));
            }
        } else {
            if (yyxState0) {
                listData.add(position + AppConfig.beatsPerBar, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 0, "0-1-0"));
            } else {
                listData.add(position + AppConfig.beatsPerBar, new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true, 0));
            }
        }
        return listData;
    }

    /**
     * 第一行数据整合
     */
    public String getFirstGcAll(List<JpEditBean.Note> listData) {
        // Joins the text field written by fillLyrics across every non-part entry after the header.
        // An empty text adds one space, and a non-empty text for which TextSplitter.isAllLetters
        // is true adds a space after itself, so such words stay apart while others run together.
        String s = "";
        String gcAll = "";
        for (int i = 1; i < listData.size(); i++) {
            if (!listData.get(i).isPart()) {
                String text = listData.get(i).getText();
                if (TextUtils.isEmpty(text)) {
                    gcAll += " ";
                } else {
                    gcAll += text;
                    if (TextSplitter.isAllLetters(text)) {
                        gcAll += " ";
                    }

                }
            }
        }

        // A result made only of spaces becomes ""; otherwise the joined string is returned
        // untrimmed. For example, three notes with empty text give three spaces and so "".
        if (!gcAll.trim().equals("")) {
            s = gcAll;
        }
        return s;
    }


    /**
     * 第二行数据整合
     */
    public String getSecondGcAll(List<JpEditBean.Note> listData) {
        // Same join as getFirstGcAll over text1.
        String s = "";
        String gcAll = "";
        for (int i = 1; i < listData.size(); i++) {
            if (!listData.get(i).isPart()) {
                String text1 = listData.get(i).getText1();
                if (TextUtils.isEmpty(text1)) {
                    gcAll += " ";
                } else {
                    gcAll += listData.get(i).getText1();
                    if (TextSplitter.isAllLetters(text1)) {
                        gcAll += " ";
                    }

                }
            }
        }

        if (!gcAll.trim().equals("")) {
            s = gcAll;
        }
        return s;
    }


    /**
     * 第三行数据整合
     */
    public String getThirdGcAll(List<JpEditBean.Note> listData) {
        // Same join as getFirstGcAll over text2.
        String s = "";
        String gcAll = "";
        for (int i = 1; i < listData.size(); i++) {
            if (!listData.get(i).isPart()) {
                if (TextUtils.isEmpty(listData.get(i).getText2())) {
                    gcAll += " ";
                } else {
                    gcAll += listData.get(i).getText2();
                    if (TextSplitter.isAllLetters(listData.get(i).getText2())) {
                        gcAll += " ";
                    }
                }

            }
        }

        if (!gcAll.trim().equals("")) {
            s = gcAll;
        }
        return s;
    }


    /**
     * 第四行数据整合
     */
    public String getFourGcAll(List<JpEditBean.Note> listData) {
        // Same join as getFirstGcAll over text3.
        String s = "";
        String gcAll = "";
        for (int i = 1; i < listData.size(); i++) {
            if (!listData.get(i).isPart()) {
                if (TextUtils.isEmpty(listData.get(i).getText3())) {
                    gcAll += " ";
                } else {
                    gcAll += listData.get(i).getText3();
                    if (TextSplitter.isAllLetters(listData.get(i).getText3())) {
                        gcAll += " ";
                    }

                }
            }
        }

        if (!gcAll.trim().equals("")) {
            s = gcAll;
        }
        return s;
    }


    /**
     * 标记三个连音
     */
    public List<JpEditBean.Note> markThreeNotes(List<JpEditBean.Note> listData, int position) {
        // Marks the next three non-part entries from position as one group, numbered 1 to 3 with
        // threeState "0-0-1", "0-1-0" and "1-0-0". A part crossed on the way is flagged too, with
        // state "0-1-0" but no number.
        int number = 0;
        for (int i = position; i < listData.size(); i++) {
            // Tested at the top, so a part right after the third note is left alone. For example,
            // from 4 with a part at 6, entries 4, 5 and 7 get numbers 1, 2 and 3, part 6 is
            // flagged, and the loop stops at 8. Near the list end fewer than three notes may be
            // marked.
            if (number >= 3) {
                break;
            }
            if (!listData.get(i).isPart()) {
                listData.get(i).setThree(true);
                number++;
                listData.get(i).setThreeNumber(number);
                if (number == 1) {
                    listData.get(i).setThreeState("0-0-1");
                } else if (number == 3) {
                    listData.get(i).setThreeState("1-0-0");
                } else {
                    listData.get(i).setThreeState("0-1-0");
                }
            } else {
                listData.get(i).setThree(true);
                listData.get(i).setThreeState("0-1-0");
            }
        }
        return listData;
    }

    /**
     * 延音线结束标记改成1
     */
    public List<JpEditBean.Note> extendYyxState(List<JpEditBean.Note> listData, int startPosition, int end) {
        // end is the tie's last note and startPosition its first. Field 0 of end is set to
        // "1", or "!1" is appended if it is already set, so "1" becomes "1!1" and a note ending
        // two ties records both.
        String what = listData.get(end).getYyxState();
        // Each yyx state touched here needs at least three dash-separated fields.
        String[] states = what.split("-");
        if (states[0].equals("0")) {
            states[0] = "1";
        } else {
            states[0] = states[0] + "!1";
        }
        listData.get(end).setYyxState(states[0] + "-" + states[1] + "-" + states[2]);
        DebugPrinter.print("kkkkkkkkkkkkkkkgetYyxState:" + listData.get(end).getYyxState());
        // Only notes strictly between the two get middle field "1"; with startPosition 3 and end
        // 6, entries 4 and 5 are marked. The endpoints' middle fields are unchanged.
        for (int j = startPosition + 1; j < end; j++) {
            // Parts between the two are marked as well, since this loop does not test isPart.
            String what1 = listData.get(j).getYyxState();
            String[] states1 = what1.split("-");
            listData.get(j).setYyxState(states1[0] + "-1-" + states1[2]);
        }
        return listData;
    }


    /**
     * 延音线起始标记改成1
     */
    public List<JpEditBean.Note> markYyxStart(List<JpEditBean.Note> listData, int yyxStartPosition) {
        // Only field 2 changes, so an end already in field 0 survives: "1-0-0" becomes "1-0-1".
        String state = listData.get(yyxStartPosition).getYyxState();
        String[] states = state.split("-");
        listData.get(yyxStartPosition).setYyxState(states[0] + "-" + states[1] + "-1");
        return listData;
    }

    /**
     * 设置Parts文字
     */
    public List<JpEditBean.Note> setPartTextAt(List<JpEditBean.Note> listData, int startPosition, String part) {

        // Writes the given index directly, without the selection search done by setFirstPartText
        // and setLastPartText.
        listData.get(startPosition).setPartText(part);
        return listData;
    }

    /**
     * 修改方状态
     */
    public List<JpEditBean.Note> resetPartState(List<JpEditBean.Note> listData, int fangPositionNew, String ex1) {
        //如果自己是起始的话
        if (listData.get(fangPositionNew).getFangState() == 1) {
            // The entry is a start (1). Walking on from it, inner entries (2) are cleared, an end
            // (3) is cleared and stops the walk, and an entry that is both end and start (4)
            // becomes a plain start (1) so the next range keeps its start. The start itself
            // matches none of the branches. For example, 6 as 1, 7 to 10 as 2 and 11 as 3 end with
            // 6 to 11 at 0.
            for (int i = fangPositionNew; i < listData.size(); i++) {
                if (listData.get(i).getFangState() == 2) {
                    listData.get(i).setFangState(0);
                    listData.get(i).setXfzNum("");
                } else if (listData.get(i).getFangState() == 3) {
                    listData.get(i).setFangState(0);
                    listData.get(i).setXfzNum("");
                    break;
                } else if (listData.get(i).getFangState() == 4) {
                    listData.get(i).setFangState(1);
                    break;
                }
            }

            // Then the start and the entry after it are reset to 0, so fangPositionNew + 1 must be
            // a valid index.
            listData.get(fangPositionNew).setFangState(0);
            listData.get(fangPositionNew).setXfzNum("");
            listData.get(fangPositionNew + 1).setFangState(0);
            listData.get(fangPositionNew + 1).setXfzNum("");

            //如果自己是结束框的话
        } else if (listData.get(fangPositionNew).getFangState() == 3) {
            // The entry is an end (3). startPosition becomes the last 1 or 4 before it; if there
            // is none it stays -1 and the clearing loop's get(-1) throws.
            int startPosition = -1;
            //获取起始框position
            for (int i = 0; i < fangPositionNew; i++) {
                if (listData.get(i).getFangState() == 1 || listData.get(i).getFangState() == 4) {
                    startPosition = i;
                }
            }
            //然后清空从起始框到自己前面的框状态
            for (int i = startPosition; i < fangPositionNew; i++) {
                // From the start up to just before the end, a 4 keeps its end role for the
                // previous range as 3 and everything else becomes 0; xfzNum is cleared in both
                // cases.
                if (listData.get(i).getFangState() == 4) {
                    listData.get(i).setFangState(3);
                    listData.get(i).setXfzNum("");
                } else {
                    listData.get(i).setFangState(0);
                    listData.get(i).setXfzNum("");
                }
            }

            //重置自己的状态
            listData.get(fangPositionNew).setFangState(0);
            listData.get(fangPositionNew).setXfzNum("");
        }
        //既是结束框又是起始框
        else if (listData.get(fangPositionNew).getFangState() == 4) {
            // The entry is both an end and a start (4). It and the entry after it become inner
            // entries (2), so the range ending here and the range starting here read as one, from
            // the earlier start to the later end. fangPositionNew + 1 must exist.
            listData.get(fangPositionNew).setFangState(2);
            listData.get(fangPositionNew).setXfzNum("");
            listData.get(fangPositionNew + 1).setFangState(2);
            listData.get(fangPositionNew + 1).setXfzNum("");
        }
        return listData;
    }

    /**
     * 清除倚音数据
     */
    public List<JpEditBean.Note> clearAppoggiatura(List<JpEditBean.Note> listData, int position) {
        // Empties the appoggiatura fields, with text "" where setAppoggiaturaAt writes "0", and
        // moves the selection back to the note, so getCurrentSelection reports type 1 for this
        // index.
        listData.get(position).setAppoggiaturaText("");
        listData.get(position).setAppoggiaturaBottom(0);
        listData.get(position).setAppoggiaturaTop(0);
        listData.get(position).setAppoggiaturaShowHalf(false);

        listData.get(position).setSelected(false);
        listData.get(position).setAppoggiaturaSelected(false);
        listData.get(position).setSelected(true);
        return listData;
    }


    /**
     * 删除三连音
     */
    public List<JpEditBean.Note> removeThreeNotes(List<JpEditBean.Note> listData, int position) {
        // The stored threeNumber decides the walk: 1 clears forward, 3 clears backward, 2 clears
        // both ways, and any other number leaves the list as it was.
        int number = listData.get(position).getThreeNumber();
        DebugPrinter.print("!!!!!!!!!!!!!!!!!!number:" + number);

        if (number == 1) {
            // From the first note forward, every flagged entry, parts included, is cleared and
            // numbered -1, stopping after the one numbered 3.
            for (int ii = position; ii < listData.size(); ii++) {
                if (listData.get(ii).isThree()) {
                    listData.get(ii).setThree(false);
                    listData.get(ii).setThreeState("0-0-0");
                    if (listData.get(ii).getThreeNumber() == 3) {
                        listData.get(ii).setThreeNumber(-1);
                        break;
                    } else {
                        listData.get(ii).setThreeNumber(-1);
                    }
                }
            }
        } else if (number == 2) {
            //清除当前数据
            listData.get(position).setThree(false);
            listData.get(position).setThreeNumber(-1);
            listData.get(position).setThreeState("0-0-0");

            // Walks back from position - 1 to 1, never to the header at 0: flagged parts are
            // cleared and passed, and the first flagged note is cleared and ends the walk. For
            // example, with notes 4, 5 and 7 and part 6 between, removing from 5 clears 5, then 4,
            // then part 6 and note 7.
            for (int one = 1; one < position; one++) {
                int ss = position - one;
                if (listData.get(ss).isThree() && !listData.get(ss).isPart()) {
                    listData.get(ss).setThree(false);
                    listData.get(ss).setThreeState("0-0-0");
                    listData.get(ss).setThreeNumber(-1);
                    break;
                } else if (listData.get(ss).isThree()) {
                    listData.get(ss).setThree(false);
                    listData.get(ss).setThreeState("0-0-0");
                    listData.get(ss).setThreeNumber(-1);
                }
            }

            // Mirrors the backward walk, stopping after the first flagged note past position.
            for (int two = position + 1; two < listData.size(); two++) {
                if (listData.get(two).isThree() && !listData.get(two).isPart()) {
                    listData.get(two).setThree(false);
                    listData.get(two).setThreeState("0-0-0");
                    listData.get(two).setThreeNumber(-1);
                    break;
                } else if (listData.get(two).isThree()) {
                    listData.get(two).setThree(false);
                    listData.get(two).setThreeState("0-0-0");
                    listData.get(two).setThreeNumber(-1);
                }
            }
        } else if (number == 3) {
            //清除当前数据
            listData.get(position).setThree(false);
            listData.get(position).setThreeNumber(-1);
            listData.get(position).setThreeState("0-0-0");

            // Walks back clearing flagged entries until it clears the one numbered 1.
            for (int xx = 1; xx < position; xx++) {
                int i = position - xx;
                if (listData.get(i).isThree()) {
                    DebugPrinter.print("!!!!!!!!!!!!!!!!!!number11:" + listData.get(i).getThreeNumber());
                    listData.get(i).setThree(false);
                    listData.get(i).setThreeState("0-0-0");
                    if (listData.get(i).getThreeNumber() == 1) {
                        listData.get(i).setThreeNumber(-1);
                        break;
                    } else {
                        listData.get(i).setThreeNumber(-1);
                    }
                }
            }
        }
        return listData;
    }

    /**
     * 删除parts之间的音符
     */
    public List<JpEditBean.Note> removeNotesBetweenParts(List<JpEditBean.Note> listData) {
        // starPosition is the last part at or before the selected entry, a selected part counting
        // as the opening one, and endPosition the first part after it that is not itself selected.
        int starPosition = 0;
        int endPosition = 0;
        boolean isStarting = false;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isPart()) {
                if (!isStarting) {
                    starPosition = i;
                }
            }
            if (listData.get(i).isSelected()) {
                isStarting = true;
            } else {
                if (listData.get(i).isPart()) {
                    if (isStarting) {
                        endPosition = i;
                        break;
                    }
                }
            }
        }
        DebugPrinter.print("vvvvvvvvvvvvstarPosition:" + starPosition + "##############endPosition:" + endPosition);
        // Removing at the fixed starPosition works because each removal shifts the rest left;
        // endPosition - starPosition entries go, the opening part and its notes, and the closing
        // part moves to starPosition. For example, parts at 1, 6 and 11 and a selection at 8
        // remove 5 entries at 6, leaving the old part 11 at 6. With no part after the selection,
        // endPosition stays 0 and nothing is removed.
        for (int i = starPosition; i < endPosition; i++) {
            listData.remove(starPosition);
        }

        return listData;
    }

    /**
     * 清除相连的延音线状态
     */
    public List<JpEditBean.Note> clearYyxStates(List<JpEditBean.Note> listData, int position) {
        // The three fields are read once, before any change, so the checks below use the entry's
        // original state even after a loop has reset it.
        String ss = listData.get(position).getYyxState();
        String[] states = ss.split("-");
        // Field 0 "1" means the entry ends a tie: walk back resetting each entry to "0-0-0" up to
        // and including the first one whose field 2 is "1", the tie's start; entries before it are
        // left alone.
        if (states[0].equals("1")) {
            // Once the start is found, isThirdFind blocks any further reset, even for earlier
            // entries whose field 2 is also "1".
            boolean isThirdFind = false;
            for (int k = position; k >= 0; k--) {
                String one = listData.get(k).getYyxState();
                String[] sates2 = one.split("-");
                if (!sates2[2].equals("1") && !isThirdFind) {
                    listData.get(k).setYyxState("0-0-0");
                } else if (sates2[2].equals("1")) {
                    if (!isThirdFind) {
                        listData.get(k).setYyxState("0-0-0");
                    }
                    isThirdFind = true;
                }
            }
        }
        // Field 1 "1" means the entry lies inside a tie: the same backward walk, then a forward
        // walk up to and including the first entry whose field 0 is "1". For example, a tie from 3
        // to 6 cleared from 5 resets 5, 4 and 3, then 5 again and 6.
        if (states[1].equals("1")) {
            boolean isThirdFind = false;
            for (int k = position; k >= 0; k--) {
                String one = listData.get(k).getYyxState();
                String[] sates2 = one.split("-");
                if (!sates2[2].equals("1") && !isThirdFind) {
                    listData.get(k).setYyxState("0-0-0");
                } else if (sates2[2].equals("1")) {
                    if (!isThirdFind) {
                        listData.get(k).setYyxState("0-0-0");
                    }
                    isThirdFind = true;
                }
            }


            boolean isFtFind = false;
            for (int k = position; k < listData.size(); k++) {
                String one = listData.get(k).getYyxState();
                String[] sates2 = one.split("-");
                if (!sates2[0].equals("1") && !isFtFind) {
                    listData.get(k).setYyxState("0-0-0");
                } else if (sates2[0].equals("1")) {
                    if (!isFtFind) {
                        listData.get(k).setYyxState("0-0-0");
                    }
                    isFtFind = true;
                }
            }
        }

        // Field 2 "1" means the entry starts a tie: only the forward walk runs, up to and
        // including its end.
        if (states[2].equals("1")) {
            boolean isFtFind = false;
            for (int k = position; k < listData.size(); k++) {
                String one = listData.get(k).getYyxState();
                String[] sates2 = one.split("-");
                if (!sates2[0].equals("1") && !isFtFind) {
                    listData.get(k).setYyxState("0-0-0");
                } else if (sates2[0].equals("1")) {
                    if (!isFtFind) {
                        listData.get(k).setYyxState("0-0-0");
                    }
                    isFtFind = true;
                }
            }
        }


        return listData;
    }


    /**
     * 清除延音线数据
     */
    public List<JpEditBean.Note> clearYyxThird(List<JpEditBean.Note> listData, int position) {
        // Clears only this entry's field 2, leaving its neighbours alone: "1-0-1" becomes "1-0-0".
        String state = listData.get(position).getYyxState();
        String[] states = state.split("-");
        listData.get(position).setYyxState(states[0] + "-" + states[1] + "-0");
        return listData;
    }

    /**
     * 获取选中数据
     * ~先找装饰音，如果没有再找普通数据
     */
    public int[] getCurrentSelection(List<JpEditBean.Note> listData) {
        // Returns {type, index}: type 0 when an appoggiatura is selected, 1 for a selected note,
        // and {-1, -1} when nothing is. One pass checks the appoggiatura flag before the note flag
        // at each index, so the first flagged entry in the list decides.
        int current = -1;
        int type = -1;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isAppoggiaturaSelected()) {
                current = i;
                type = 0;
                break;
            } else if (listData.get(i).isSelected()) {
                current = i;
                type = 1;
                break;
            }
        }
        DebugPrinter.print("##############type:" + type);
        DebugPrinter.print("##############current:" + current);
        return new int[]{type, current};
    }

    /**
     * 直接获取方的位置
     */
    public int getFangPosition(List<JpEditBean.Note> listData) {
        // Returns the last part at or before the selected entry, the last part in the list with no
        // selection, or 0 with no part. startPos holds the last part seen with fang 1 or 4.
        int position = 0;
        int startPos = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isPart()) {
                if (listData.get(i).getFangState() == 1 || listData.get(i).getFangState() == 4) {
                    startPos = i;
                    position = startPos;
                } else {
                    position = i;
                }
            }
            if (listData.get(i).isSelected()) {
                break;
            }
        }
        DebugPrinter.print("aaaaaaaaaaaaaaaaaastartPos:" + startPos);
        DebugPrinter.print("aaaaaaaaaaaaaaaaaagetFangState:" + listData.get(position).getFangState());

        if (listData.get(position).getFangState() == 4) {
            position = startPos;
        }
        return position;
    }

    /**
     * 创建初始简谱数据
     */
    public List<JpEditBean.Note> createScoreNotes(String scoreId, String scoreTitle) {

        // Layout: the header note at 0, a part at 1, then two bars of beatsPerBar notes, each
        // closed by a part. For example, beatsPerBar 4 gives 12 entries with parts at 1, 6 and 11.
        List<JpEditBean.Note> noteBeansAll = new ArrayList<>();

        //创建相关的数据集合
        //起始数据 header+parts——(1)

        HeaderBean headerBean =
                new HeaderBean("", "佚名", "佚名", scoreId, scoreTitle, "C", "C", "72", "");
        // Entry 0 carries only the header; scoreId and scoreTitle come from the arguments and the
        // other HeaderBean fields start with fixed defaults.
        JpEditBean.Note noteBean = new JpEditBean.Note();
        noteBean.setHeaderBean(headerBean);
        noteBeansAll.add(noteBean);
        // The part at index 1 opens the first bar.
        noteBeansAll.add(new JpEditBean.Note("", "0", 0, 0, 0, 0,
                true));

        //每行的数据----->
        for (int i = 0; i < (AppConfig.beatsPerBar + 1) * 2; i++) {

            // The i != 0 test only matters when beatsPerBar is 0, where every i would match.
            if (i % (AppConfig.beatsPerBar + 1) == AppConfig.beatsPerBar && i != 0) {
                // Parts fall where i % (beatsPerBar + 1) equals beatsPerBar, at i = beatsPerBar
                // and 2 * beatsPerBar + 1, and each lands at list index i + 2, closing a bar.
                JpEditBean.Note note = new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        true);
                noteBeansAll.add(note);
            } else {
                JpEditBean.Note note = new JpEditBean.Note("", "0", 0, 0, 0, 0,
                        false);
                noteBeansAll.add(note);
            }

        }
        return noteBeansAll;
    }

    /**
     * 获取小节+歌词
     */
    public List<String> getVerseLabels() {
        // Index 0 is the bar option and indexes 1 to 4 the four lyric lines.
        List<String> selectionItems = new ArrayList<>();
        selectionItems.add("小节");
        selectionItems.add("歌词1");
        selectionItems.add("歌词2");
        selectionItems.add("歌词3");
        selectionItems.add("歌词4");
        return selectionItems;
    }

    /**
     * 获取拍号
     */
    public List<String> getTimeSignatures() {
        // Nine signatures as "beats/unit" strings in a fixed order, not sorted by either number.
        List<String> list = new ArrayList<>();
        list.add("2/4");
        list.add("3/4");
        list.add("4/4");
        list.add("3/8");
        list.add("6/8");
        list.add("8/8");
        list.add("5/4");
        list.add("7/8");
        list.add("9/8");

        return list;
    }

    /**
     * 初始化键盘数据
     */

    public List<KeyBordWhiteBean> getWhiteKeyLayout() {
        // Builds one entry fewer than getWhiteKeyBeans returns, so 51 for its 52 entries, each
        // with an empty label and 0.
        List<KeyBordWhiteBean> keyBordBeanList = new ArrayList<>();

        List<KeyBordWhiteBean> data5 = getWhiteKeyBeans();
        for (int mmm = 0; mmm < data5.size() - 1; mmm++) {
            // The fifteen listed indexes get false and the other 36 true. The gaps alternate 3 and
            // 4 (1, 4, 8, 11, up to 46 and 50), repeating every 7 entries; the list is fixed and
            // follows only the length of getWhiteKeyBeans, not its contents.
            if (mmm == 1 || mmm == 4 || mmm == 8 || mmm == 11 || mmm == 15 || mmm == 18 ||
                    mmm == 22 || mmm == 25 || mmm == 29 || mmm == 32 || mmm == 36 || mmm == 39 || mmm == 43 || mmm == 46 || mmm == 50) {
                keyBordBeanList.add(new KeyBordWhiteBean("", 0, false));
            } else {
                keyBordBeanList.add(new KeyBordWhiteBean("", 0, true));
            }
        }
        return keyBordBeanList;
    }

    /**
     * 键盘的基本数据数据
     */
    public List<KeyBordBean> getKeyBordBeans() {
        // Nine entries in a fixed order: "0" first, then eight "X" entries whose second number
        // counts 3 down to 0 while the first is 0, then whose first number counts 1 up to 4.
        List<KeyBordBean> keyBordBeanList = new ArrayList<>();
        keyBordBeanList.add(new KeyBordBean("0", 0, 0));
        keyBordBeanList.add(new KeyBordBean("X", 0, 3));
        keyBordBeanList.add(new KeyBordBean("X", 0, 2));
        keyBordBeanList.add(new KeyBordBean("X", 0, 1));
        keyBordBeanList.add(new KeyBordBean("X", 0, 0));
        keyBordBeanList.add(new KeyBordBean("X", 1, 0));
        keyBordBeanList.add(new KeyBordBean("X", 2, 0));
        keyBordBeanList.add(new KeyBordBean("X", 3, 0));
        keyBordBeanList.add(new KeyBordBean("X", 4, 0));
        return keyBordBeanList;
    }

    /**
     * 键盘白键数据
     */
    public List<KeyBordWhiteBean> getWhiteKeyBeans() {
        // 52 entries: labels 1 to 7 repeat while the number falls by one per group, from "6" and
        // "7" at 4, through full groups at 3 down to -3, to a single "1" at -4. getWhiteKeyLayout
        // sizes itself from this count.
        List<KeyBordWhiteBean> whiteKeyBeans = new ArrayList<>();


        whiteKeyBeans.add(new KeyBordWhiteBean("6", 4, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", 4, true));

        whiteKeyBeans.add(new KeyBordWhiteBean("1", 3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("2", 3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("3", 3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("4", 3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("5", 3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("6", 3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", 3, true));

        whiteKeyBeans.add(new KeyBordWhiteBean("1", 2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("2", 2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("3", 2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("4", 2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("5", 2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("6", 2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", 2, true));

        whiteKeyBeans.add(new KeyBordWhiteBean("1", 1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("2", 1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("3", 1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("4", 1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("5", 1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("6", 1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", 1, true));

        whiteKeyBeans.add(new KeyBordWhiteBean("1", 0, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("2", 0, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("3", 0, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("4", 0, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("5", 0, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("6", 0, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", 0, true));

        whiteKeyBeans.add(new KeyBordWhiteBean("1", -1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("2", -1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("3", -1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("4", -1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("5", -1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("6", -1, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", -1, true));


        whiteKeyBeans.add(new KeyBordWhiteBean("1", -2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("2", -2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("3", -2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("4", -2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("5", -2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("6", -2, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", -2, true));


        whiteKeyBeans.add(new KeyBordWhiteBean("1", -3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("2", -3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("3", -3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("4", -3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("5", -3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("6", -3, true));
        whiteKeyBeans.add(new KeyBordWhiteBean("7", -3, true));

        whiteKeyBeans.add(new KeyBordWhiteBean("1", -4, true));
        return whiteKeyBeans;
    }

    /**
     * 节拍数据
     */
    public List<String> getTempoValues() {
        // Values 40 to 240 inclusive, 201 strings, so index i holds i + 40; for example, index 32
        // is "72".
        List<String> tempoList = new ArrayList<>();

        for (int i = 40; i < 241; i++) {
            tempoList.add(i + "");
        }
        return tempoList;
    }

}
