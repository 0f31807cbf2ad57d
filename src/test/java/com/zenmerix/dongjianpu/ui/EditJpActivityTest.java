/*
 * Drives EditJpActivity through its own widgets. Notes are tapped in editRecycle, pitches come
 * from the white key list and markings from the marking list, and popups are read from the
 * editor's private fields with ReflectionHelpers. score() turns the NoteAdapter's list into one
 * compact string, so a whole score can be compared in a single assertion. The tests check that a
 * saved draft comes back on reopening and that a hand-written draft with an empty field loads.
 * They also check that publishing refuses an empty title and a wrong captcha before the StandIn
 * server counts a new score.
 */
package com.zenmerix.dongjianpu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.adapter.KeyBordWhiteAdapter;
import com.zenmerix.dongjianpu.adapter.NoteAdapter;
import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.KeyBordWhiteBean;
import com.zenmerix.dongjianpu.utils.TxtLocalChangeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config2.AppConfig;
import app.prirarix.util.MusicFileResolver;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.TxtFileHelper;
import standin.StandInServer;

/** The score editor, opened from the main screen's 制谱 tab: compose, save and reopen the draft, publish with the captcha. */
@RunWith(RobolectricTestRunner.class)
public class EditJpActivityTest {

    @After
    public void resetBeatsPerBar() {
        // A new score must start as '| 0 0 0 0 | 0 0 0 0 |'; a changed static value would carry
        // into later tests.
        AppConfig.beatsPerBar = 4;
    }

    private static void idle() {
        // Runs main-looper work due within the next 100 ms of fake time, so layouts and posted
        // clicks settle before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static EditJpActivity open(Intent intent) {
        EditJpActivity editor = Robolectric.buildActivity(EditJpActivity.class, intent).setup().get();
        // Waits until the editor's private renderCount reaches 2 before the test touches the
        // score.
        StandIn.waitFor("the score", () -> (int) ReflectionHelpers.getField(editor, "renderCount") >= 2);
        return editor;
    }

    /** Logged in, the compose tab of the main screen starts the editor. */
    private static EditJpActivity openFromMainTab(StandInServer server) {
        // A token the server issued for o_editor is saved first, so the compose tab sees a
        // logged-in user and starts the editor.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), AppConfig.netTokenKey, server.issueToken("o_editor", "编者"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_bottom_public).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditJpActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * Scrolls to the position and idles so a view holder is bound; an unbound position would give
     * null and fail on itemView.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        View item = item(list, position);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        idle();
    }

    private static void whiteKey(EditJpActivity editor, int position) {
        tap(editor.findViewById(R.id.guitar_input_white_recycle), position, R.id.adapter_keybord_white_bg);
    }

    /**
     * Selects the note at the given score position, then clicks the given entry of the marking
     * list for it.
     */
    private static void mark(EditJpActivity editor, int note, int marking) {
        tap(editor.editRecycle, note, 0);
        tap(editor.findViewById(R.id.guitar_xj_recycle), marking, 0);
    }

    private static View popup(EditJpActivity editor, String field) {
        // The popup is a private editor field read by name, and it must already have been created
        // by an earlier click.
        return ((PopupWindow) ReflectionHelpers.getField(editor, field)).getContentView();
    }

    private static void header(EditJpActivity editor, String title, String singer) {
        // Position 0 of the score list is the header row.
        View header = item(editor.editRecycle, 0);
        ((EditText) header.findViewById(R.id.adapter_header_title)).setText(title);
        ((EditText) header.findViewById(R.id.adapter_header_singer)).setText(singer);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Gives an empty string when no toast has been shown, so callers need no null check.
        return t == null ? "" : StandIn.shownTexts(t.getView()).trim();
    }

    private static List<JpEditBean.Note> notes(EditJpActivity editor) {
        return ((NoteAdapter) editor.editRecycle.getAdapter()).getNoteList();
    }

    /** Notes and bars after the header: pitch, dashes, dot, lyric, volta (f), tie (y), triplet (^), trill, breath. */
    private static String score(EditJpActivity editor) {
        StringBuilder b = new StringBuilder();
        List<JpEditBean.Note> notes = notes(editor);
        for (int i = 1; i < notes.size(); i++) {
            JpEditBean.Note n = notes.get(i);
            // Position 0 is the header and is skipped. A bar line prints | and its text; a note
            // prints its line text, one dash per right line, a dot when getRightDian is 1, then
            // its text. For example, pitch 1 with lyric 一 and no dash or dot prints 1一.
            b.append(n.isPart() ? "|" + n.getPartTxt() : n.getLineText() + "-".repeat(n.getRightLineCount()) + (n.getRightDian() == 1 ? "." : "") + n.getText());
            if (n.getFangState() != 0) b.append("f").append(n.getFangState()).append(n.getXfzNum());
            if (!"0-0-0".equals(n.getYyxState())) b.append("y").append(n.getYyxState());
            if (n.isThree()) b.append("^");
            if (n.isTrill()) b.append("~");
            if (n.isBreathe()) b.append("V");
            b.append(' ');
        }
        // The trailing space is trimmed, so a score with nothing after the header gives an empty
        // string.
        return b.toString().trim();
    }

    @Test
    public void aComposedScoreIsSavedToTheDraftAndComesBackWhenTheEditorIsReopened() {
        EditJpActivity editor = openFromMainTab(StandIn.server());
        assertEquals("new 4/4 score", "| 0 0 0 0 | 0 0 0 0 |", score(editor));

        // the keyboard as it opens: each shown black key is centred on the edge between its white key and the next
        idle();
        RecyclerView white = editor.findViewById(R.id.guitar_input_white_recycle), black = editor.findViewById(R.id.guitar_input_black_recycle);
        int blackKeys = 0;
        // Only visible black keys that have a bound next white key are checked. Each one's centre
        // must lie within 1.5 px of that white key's left edge, which allows for rounding of the
        // half width.
        for (int i = 0; i < black.getChildCount(); i++) {
            View key = black.getChildAt(i);
            RecyclerView.ViewHolder next = white.findViewHolderForAdapterPosition(black.getChildAdapterPosition(key) + 1);
            if (next == null || key.findViewById(R.id.adapter_keybord_black_bg).getVisibility() != View.VISIBLE) continue;
            assertEquals("black key " + black.getChildAdapterPosition(key), next.itemView.getLeft(), key.getLeft() + key.getWidth() / 2f, 1.5f);
            blackKeys++;
        }
        // At least three keys must pass, so the loop cannot succeed by checking nothing.
        assertTrue("black keys shown: " + blackKeys, blackKeys >= 3);
        // each white key sounds its own sample
        List<KeyBordWhiteBean> keys = ((KeyBordWhiteAdapter) white.getAdapter()).getBeans();
        Set<String> samples = new HashSet<>();
        for (KeyBordWhiteBean key : keys) samples.add(MusicFileResolver.convertMusicName(key));
        // Equal sizes mean no two white keys resolve to the same sample name.
        assertEquals(keys.size(), samples.size());

        // time signature 3/4 from the wheel
        item(editor.editRecycle, 0).findViewById(R.id.adapter_header_jz_all).performClick();
        idle();
        com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView wheel = ReflectionHelpers.getField(editor, "wheelView");
        // An offset of one item height selects the wheel's second entry; the stored header is
        // later checked to be 3/4.
        wheel.totalScrollY = (int) wheel.itemHeight;
        popup(editor, "listPopup").findViewById(R.id.pop_window_confirm).performClick();

        // pitches from the white keys (23 = 1 without dots), each moving on to the next note; a dash from the length row; a dot
        tap(editor.editRecycle, 2, 0);
        // Keys 23, 24, 25 and 27 give pitches 1, 2, 3 and 5 on notes 2 to 5, since each press
        // moves on to the next note.
        for (int key : new int[]{23, 24, 25, 27}) whiteKey(editor, key);
        tap(editor.editRecycle, 5, 0);
        // Entry 3 of the length row adds the dash that shows as 5- on note 5.
        tap(editor.findViewById(R.id.guitar_input_recycle), 3, 0);
        tap(editor.editRecycle, 4, 0);
        // yfFloat on note 4 adds the dot that shows as 3.
        editor.yfFloat.performClick();

        // marking panel: a 3-beat bar after the second one, volta 2 over the first bar, a tie over the bar line, a triplet, D.S.
        tap(editor.inputRecycle, 0, R.id.adapter_input_content);
        mark(editor, 7, 1);
        mark(editor, 2, 3);
        View volta = popup(editor, "xfzPopup");
        ((EditText) volta.findViewById(R.id.pop_xfz_edit1)).setText("2");
        volta.findViewById(R.id.pop_xfz_confirm).performClick();
        mark(editor, 5, 4);
        mark(editor, 5, 6);
        mark(editor, 7, 7);
        mark(editor, 12, 18);
        mark(editor, 10, 20);
        mark(editor, 6, 15);

        tap(editor.inputRecycle, 1, R.id.adapter_input_content);
        ((EditText) editor.findViewById(R.id.guitar_gc_edit)).setText("一闪一闪亮");
        header(editor, "晨风谣", "阿青");
        // The first token is a bar line with no text, volta state 1 and volta number 2; the second
        // bar line carries D.S.
        String composed = "|f12 1一f2 2闪f2 3.一f2 5-闪f2y0-0-1 |D.S.f3y0-1-0 0亮y1-0-0 0 0 0~ | 0^ 0^ 0^ |";
        assertEquals(composed, score(editor));

        editor.save.performClick();
        // Saving is asynchronous, and success shows the 保存成功 toast.
        StandIn.waitFor("the save", () -> toast().equals("保存成功"));
        File draft = new File(TxtFileHelper.getFilePath());
        // The draft must be a real file inside a folder named dtjp.
        assertTrue(draft.getPath(), draft.isFile() && draft.getParentFile().getName().equals("dtjp"));
        HeaderBean stored = new HeaderBean();
        // The time signature is also kept in preferences, apart from the draft text.
        TxtLocalChangeUtil.readHeaderFromPrefs(stored);
        assertEquals("3/4", stored.getJz1() + "/" + stored.getJz2());

        // A null intent makes the editor load the saved draft.
        EditJpActivity again = open(null);
        assertEquals(composed, score(again));
        HeaderBean h = notes(again).get(0).getHeaderBean();
        assertEquals("晨风谣 阿青 3/4", h.getTitle() + " " + h.getSinger() + " " + h.getJz1() + "/" + h.getJz2());

        // the volta number opens with the number it has; clearing the tie on the bar line says nothing about "no tie"
        tap(again.inputRecycle, 0, R.id.adapter_input_content);
        // Clicking item 1's home text reopens the volta popup for the first bar, which must show
        // the stored 2.
        item(again.editRecycle, 1).findViewById(R.id.adapter_first_edit_home_txt).performClick();
        assertEquals("2", ((EditText) popup(again, "xfzPopup").findViewById(R.id.pop_xfz_edit1)).getText().toString());
        popup(again, "xfzPopup").findViewById(R.id.pop_xfz_cancle).performClick();
        // Toasts are cleared so the next check sees only what clearing the tie shows.
        ShadowToast.reset();
        mark(again, 6, 8);
        // Marking 8 on note 6 removes all three tie parts around the bar line, while every other
        // mark stays.
        assertEquals("|f12 1一f2 2闪f2 3.一f2 5-闪f2 |D.S.f3 0亮 0 0 0~ | 0^ 0^ 0^ |", score(again));
        assertFalse(toast(), toast().contains("不包含延音线"));
    }

    /** The score viewer writes a server score's header as it is, so a draft may have an empty field. */
    @Test
    public void aDraftWithAnEmptyHeaderFieldOpens() throws Exception {
        StandIn.server();
        TxtFileHelper.ensureFile(RuntimeEnvironment.getApplication());
        // Header lines are key:value with an empty lyricist, followed by one bar of four notes.
        String draft = "title:无词曲\nsinger:合奏\ncomposer:民间\nlyricist:\nrhythm:4/4\noriginal:C\nselected:C\nspeed:72\n| 1 2 3 4 |\n";
        java.nio.file.Files.write(new File(TxtFileHelper.getFilePath()).toPath(), draft.getBytes(StandardCharsets.UTF_8));
        // score skips the header, so only the bar is compared.
        assertEquals("| 1 2 3 4 |", score(open(null)));
    }

    @Test
    public void publishingAsksForTheCaptchaAndAnEmptyTitleIsRefused() throws Exception {
        StandInServer server = StandIn.server();
        EditJpActivity editor = openFromMainTab(server);
        // The server's score count before publishing, which the upload must raise by exactly one.
        int before = server.scoreCount();

        // Saving with no title must be refused with a toast and write no draft file.
        editor.save.performClick();
        idle();
        assertEquals("乐谱名不能为空", toast());
        assertFalse(new File(TxtFileHelper.getFilePath()).exists());

        tap(editor.editRecycle, 2, 0);
        whiteKey(editor, 27);
        header(editor, "山间小路谣", "阿青");
        editor.publicBt.performClick();
        View verify = popup(editor, "verifyPopup");
        EditText input = verify.findViewById(R.id.et_verify_code);
        // A wrong code must be refused without uploading anything.
        input.setText("0000");
        verify.findViewById(R.id.btn_check).performClick();
        idle();
        assertEquals("验证码错误，请重新输入！", toast());
        assertEquals(before, server.scoreCount());

        // The captcha view keeps its code in a private field named code, and copying it gives the
        // right answer.
        input.setText((String) ReflectionHelpers.getField(verify.findViewById(R.id.verify_code_view), "code"));
        verify.findViewById(R.id.btn_check).performClick();
        StandIn.waitFor("the upload", () -> toast().equals("上传成功"));
        assertEquals(before + 1, server.scoreCount());
        // A search of the server's xmllist by this title must find exactly one score, by 阿青.
        try (InputStream in = new URL(server.url() + "/home/music/xmllist?key=" + URLEncoder.encode("山间小路谣", "UTF-8")).openStream()) {
            String list = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(list, list.contains("\"total\":1") && list.contains("阿青"));
        }
    }
}
