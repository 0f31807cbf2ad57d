/*
 * These Robolectric tests drive the score viewer, SelfDetailActivity, through the app's own
 * activities and services. launch() goes from the splash screen to MainActivity, runs MusicService
 * by hand and waits for AppConfig.samplesLoaded, and open() builds the viewer from an intent and
 * waits until its adapter holds more than one entry. Playback runs off the main looper, so after
 * clicking play a test starts SoundPoolService itself, then polls in real time with sleepUntil. It
 * reads what was played from the RecordingSoundPool shadows through notes() and played(), and the
 * Highlights subscriber collects the positions the play loop posts on EventBus. Statics are reset
 * before each test, and the edit state and the subscriber registration are cleared after it.
 */
package com.zenmerix.dongjianpu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.RecordingSoundPool;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.adapter.NoteAdapter;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.PlayMessageEvent;
import com.zenmerix.dongjianpu.fragment.HomePagerFragment;
import com.zenmerix.dongjianpu.services.MusicService;
import com.zenmerix.dongjianpu.services.SoundPoolService;
import com.zenmerix.dongjianpu.utils.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import app.config2.AppConfig;
import app.prirarix.util.NoteEditState;
import app.prirarix.util.NoteUtils;
import app.prirarix.util.SoundPlayer;

/** The native score viewer: open from the home list, play with samples and highlighting, play from a tapped note, transpose. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingSoundPool.class)
public class ScoreViewerTest {

    /** Positions the viewer is told to highlight, in order. */
    public static class Highlights {
        /**
         * A synchronized list, because ThreadMode.POSTING delivers on whichever thread posts the
         * event (the play loop's threads) while the test thread reads the list.
         */
        public final List<Integer> on = Collections.synchronizedList(new ArrayList<>());

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onPlay(PlayMessageEvent event) {
            // Only type-1 events count, and within one only the entries flagged note-select, so
            // one event can add several positions or none.
            if (event.getType() == 1) for (PlayMessageEvent.Data d : event.getDatas()) if (d.isNoteSelect()) on.add(d.getPos());
        }
    }

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list; only the
     * two play tests register it.
     */
    private final Highlights highlights = new Highlights();

    /** The app's statics as a fresh process has them (Robolectric keeps them from test to test). */
    @Before
    public void freshProcess() {
        // launch() waits on samplesLoaded; left true by an earlier test, the wait would pass
        // before this test's MusicService had loaded anything.
        AppConfig.samplesLoaded = false;
        // Nulling the instance fields means no singleton built in an earlier test is reused with
        // its old sound pool.
        MapUtils.instance = null;
        SoundPlayer.instance = null;
    }

    @After
    public void stop() {
        // The tapped-note test treats isEditing turning false as the end of playback, so each test
        // must start with it false.
        NoteEditState.getInstance().setEditing(false);
        // Guarded because theSettingsScreenTransposesTheNotesByTheInterval never registers the
        // subscriber.
        if (EventBus.getDefault().isRegistered(highlights)) EventBus.getDefault().unregister(highlights);
    }

    /** From the launcher to the main screen, with the samples MainActivity's MusicService loads. */
    private static MainActivity launch() {
        StandIn.server();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        // Confirming makes the splash start MainActivity; Robolectric only records that intent, so
        // the next line builds the activity from it.
        splash.confirm.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // MainActivity only asks for MusicService to start; Robolectric runs no service by itself,
        // so it is created and started here before waiting for the samples.
        runStartedService(MusicService.class);
        StandIn.waitFor("the samples", () -> AppConfig.samplesLoaded);
        return main;
    }

    /**
     * Takes started-service intents off the application's queue in order and throws away any for
     * other services until one names the given class. It then runs onCreate and onStartCommand
     * (flags 0, start id 1) and idles the main looper so work the service posted there runs. It
     * fails if the queue runs dry first.
     */
    private static void runStartedService(Class<? extends Service> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static SelfDetailActivity open(Intent intent) {
        SelfDetailActivity viewer = Robolectric.buildActivity(SelfDetailActivity.class, intent).setup().get();
        // More than one entry, because entry 0 carries the header (the transposition test reads
        // getHeaderBean from it and skips it), so at least one note must have arrived.
        StandIn.waitFor("the notes", () -> viewer.adapter.getNoteList().size() > 1);
        return viewer;
    }

    /** Waits in real time without running the main looper (the play loop runs on its own threads). */
    private static void sleepUntil(String what, BooleanSupplier condition) {
        // The 20-second deadline uses System.currentTimeMillis, the real clock, because the play
        // loop's threads run in real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            SystemClock.sleep(20);
        }
    }

    private static RecordingSoundPool notes() {
        // This works only because @Config registers RecordingSoundPool as the SoundPool shadow;
        // p[0] of each recorded play is the sound id and p[1] the stream id.
        return Shadow.extract(MapUtils.soundPool);
    }

    /** The sample file names of the recorded plays, through MapUtils' own name-to-id map. */
    private static List<String> played() {
        List<String> names = new ArrayList<>();
        // The plays are copied first because playback threads may still append. The reverse lookup
        // adds every name mapped to the id, so an id missing from the map adds nothing.
        for (int[] p : new ArrayList<>(notes().plays))
            for (Map.Entry<String, Integer> e : MapUtils.musicIds.entrySet()) if (e.getValue() == p[0]) names.add(e.getKey());
        return names;
    }

    private static List<String> musicNames(List<JpEditBean.Note> list, List<Integer> positions) {
        List<String> names = new ArrayList<>();
        // Turns highlighted positions into sample names so they can be compared one for one, in
        // order, with played().
        for (int p : positions) names.add(list.get(p).getMusicName());
        return names;
    }

    /**
     * A fixed screen size and density give the recycler real cell sizes for the bar-height check
     * and the child count.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void aScoreFromTheHomeListOpensAndPlaysItsNotesInOrderWithHighlighting() {
        MainActivity main = launch();
        // The count of samples in MapUtils' name-to-id map once MusicService has loaded them.
        assertEquals(156, MapUtils.musicIds.size());
        HomePagerFragment hot = null;
        // Keeps the last HomePagerFragment among the home fragment's children.
        for (androidx.fragment.app.Fragment f : main.homeFragment.getChildFragmentManager().getFragments())
            if (f instanceof HomePagerFragment) hot = (HomePagerFragment) f;
        // Copied into a final local so the lambda below can read it.
        HomePagerFragment list = hot;
        StandIn.waitFor("the hot list", () -> list.dataList.size() > 0);
        int at = -1;
        // The last index whose song name matches.
        for (int i = 0; i < list.dataList.size(); i++) if ("两只老虎".equals(list.dataList.get(i).getSong_name())) at = i;
        list.content.scrollToPosition(at);
        // Letting 100 ms of looper time pass lays the list out after the scroll, so the row at
        // that index has a view holder to click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.content.findViewHolderForAdapterPosition(at).itemView.performClick();
        SelfDetailActivity viewer = open(shadowOf(main).getNextStartedActivity());

        String header = StandIn.shownTexts(viewer.recyclerView);
        assertTrue(header, header.contains("两只老虎") && header.contains("1=C") && header.contains("120"));
        List<JpEditBean.Note> score = viewer.adapter.getNoteList();
        StringBuilder digits = new StringBuilder();
        // Bar cells (isPart) are left out, so the digits run on across bars: "1231" "1231" "345"
        // "345" for the first four bars.
        for (JpEditBean.Note n : score) if (!n.isPart() && n.getLineText() != null) digits.append(n.getLineText());
        assertTrue(digits.toString(), digits.toString().startsWith("12311231345345"));
        // More than eight cells laid out shows the score spans several rows rather than a single
        // cell.
        assertTrue(viewer.recyclerView.getChildCount() > 8);
        int bars = 0;
        for (int i = 0; i < viewer.recyclerView.getChildCount(); i++) {
            Object h = viewer.recyclerView.getChildViewHolder(viewer.recyclerView.getChildAt(i));
            if (!(h instanceof NoteAdapter.ContentRecycleViewHolder)) continue;
            NoteAdapter.ContentRecycleViewHolder cell = (NoteAdapter.ContentRecycleViewHolder) h;
            // Only the bar cells on screen are checked; note cells are skipped.
            if (!score.get(cell.getAdapterPosition()).isPart()) continue;
            // a bar line is drawn from baseY - 60 to baseY + 20 px
            assertTrue("bar cell height " + cell.noteView.getHeight(), cell.noteView.getHeight() >= cell.noteView.baseY + 20);
            bars++;
        }
        assertTrue(bars > 1);
        // The play button has to be shown for the click below to mean anything.
        assertEquals(View.VISIBLE, viewer.play.getVisibility());

        // Registered before play is clicked, so the first highlight is not missed.
        EventBus.getDefault().register(highlights);
        viewer.play.performClick();
        // The play click asks for SoundPoolService, which has to be run by hand like MusicService.
        runStartedService(SoundPoolService.class);
        // Eight plays cover the first two bars, 1 2 3 1 | 1 2 3 1.
        sleepUntil("eight notes", () -> notes().plays.size() >= 8);
        viewer.play.performClick(); // stop
        SystemClock.sleep(800);
        int heard = notes().plays.size();
        SystemClock.sleep(700);
        // Two counts 700 ms apart must match, which shows the loop stopped and did not just slow
        // down.
        assertEquals("nothing plays after stop", heard, notes().plays.size());
        // Runs what the play loop posted to the main thread, such as the note selection, before
        // isSelected is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = played();
        // In 1=C the digits 1, 2 and 3 map to C4, D4 and E4, so 1 2 3 1 1 2 3 1 gives this
        // sequence.
        assertEquals(Arrays.asList("C4.ogg", "D4.ogg", "E4.ogg", "C4.ogg", "C4.ogg", "D4.ogg", "E4.ogg", "C4.ogg"), names.subList(0, 8));
        // The names match exactly, so each play had exactly one highlight, on the note that
        // sounded, in the same order.
        assertEquals(names, musicNames(score, highlights.on));
        for (int i = 1; i < highlights.on.size(); i++) assertTrue(highlights.on.get(i) > highlights.on.get(i - 1));
        int last = highlights.on.get(highlights.on.size() - 1);
        // Exactly one note is left selected, the last one highlighted, which shows each new
        // highlight clears the previous one.
        for (int i = 0; i < score.size(); i++) assertEquals("highlight at " + i, i == last, score.get(i).isSelected());
        // each note is cut off by its stream, and the metronome (on by default) clicks
        List<Integer> streams = new ArrayList<>();
        for (int[] p : new ArrayList<>(notes().plays)) streams.add(p[1]);
        assertFalse(notes().paused.isEmpty());
        // Every paused stream is one a play returned, so stops only target the loop's own notes.
        assertTrue(notes().paused + " " + streams, streams.containsAll(notes().paused));
        RecordingSoundPool clicks = Shadow.extract(SoundPlayer.soundPool);
        assertTrue(clicks.plays.size() > 0);
        // The clicks go through SoundPlayer's own pool, separate from the notes' pool, and the
        // first click uses soundId1.
        assertEquals(SoundPlayer.getInstance().soundId1, clicks.plays.get(0)[0]);
    }

    @Test
    public void aTappedNotePlaysFromThereToTheEnd() {
        launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfDetailActivity.class);
        intent.putExtra("deerjs", 3).putExtra("id", 2).putExtra("title", "两只老虎");
        // Opened straight from an intent; launch() still runs first because playback needs the
        // samples loaded.
        SelfDetailActivity viewer = open(intent);
        List<JpEditBean.Note> score = viewer.adapter.getNoteList();
        int tapped = score.size() - 4; // "2 5, 1- |]": the 2 of the last bar
        assertEquals("2", score.get(tapped).getLineText());
        viewer.recyclerView.scrollToPosition(tapped);
        shadowOf(Looper.getMainLooper()).idle();
        NoteAdapter.ContentRecycleViewHolder holder =
                (NoteAdapter.ContentRecycleViewHolder) viewer.recyclerView.findViewHolderForAdapterPosition(tapped);
        View note = holder.noteView;
        // Draws the cell once so noteRect, asserted next, is filled in. Math.max(1, ...) is there
        // because Bitmap.createBitmap throws on a zero width or height.
        note.draw(new Canvas(Bitmap.createBitmap(Math.max(1, note.getWidth()), Math.max(1, note.getHeight()), Bitmap.Config.ARGB_8888)));
        android.graphics.Rect r = holder.noteView.noteRect;
        assertNotNull(r);
        // A single ACTION_DOWN at the centre of the note's rect is enough to select it.
        note.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        assertTrue(score.get(tapped).isSelected());

        EventBus.getDefault().register(highlights);
        viewer.play.performClick();
        runStartedService(SoundPoolService.class);
        // Playback ends by itself at the end of the score, which clears the editing state; that
        // change is the signal waited for here.
        sleepUntil("the end of the score", () -> !NoteEditState.getInstance().isEditing());
        shadowOf(Looper.getMainLooper()).idle();
        // In 1=C the digits 2, low 5 and 1 are D4, G3 and C4, so only the notes from the tapped
        // one to the end were played.
        assertEquals(Arrays.asList("D4.ogg", "G3.ogg", "C4.ogg"), played());
        assertEquals(tapped, (int) highlights.on.get(0));
        assertFalse("the end resets the play button", viewer.play.isSelected());
    }

    @Test
    public void theSettingsScreenTransposesTheNotesByTheInterval() {
        // No launch(): transposition plays nothing, so no samples are needed.
        StandIn.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfDetailActivity.class);
        intent.putExtra("deerjs", 4).putExtra("id", 1).putExtra("title", "小星星");
        SelfDetailActivity viewer = open(intent);
        List<String> before = new ArrayList<>();
        // Pitches are taken in pattern form before transposing, for a position-by-position
        // comparison.
        for (JpEditBean.Note n : viewer.adapter.getNoteList()) before.add(pitch(n));

        viewer.setting.performClick();
        // Settings is opened for a result, and its "ds" extra carries the current key.
        Intent settings = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("C", settings.getStringExtra("ds"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.dsAll.performClick();
        setting.dsWheel.setItems(setting.presenter.getKeyList(), 2); // the user turns the wheel to D
        // Confirming in the popup sets the result and finishes SettingActivity.
        setting.dsPopup.getContentView().findViewById(R.id.pop_window_confirm).performClick();
        assertTrue(setting.isFinishing());
        // Robolectric does not return results between activities, so the result intent is handed
        // to the viewer by hand.
        shadowOf(viewer).receiveResult(settings, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        StandIn.waitFor("the transposed notes", () -> "D".equals(viewer.adapter.getNoteList().get(0).getHeaderBean().getXd())
                && viewer.adapter.getNoteList().size() > 1);

        List<JpEditBean.Note> after = viewer.adapter.getNoteList();
        assertEquals(before.size(), after.size());
        List<String> patterns = Arrays.asList(NoteUtils.getNotePatterns());
        int moved = 0;
        // Index 0, the header, is skipped, and so is any entry whose pitch is not in the pattern
        // list. Each remaining pitch must sit exactly two entries further on in NoteUtils' list
        // after moving from 1=C to 1=D.
        for (int i = 1; i < after.size(); i++) {
            if (!patterns.contains(before.get(i))) continue;
            assertEquals("note " + i, patterns.get(patterns.indexOf(before.get(i)) + 2), pitch(after.get(i)));
            moved++;
        }
        // More than 40 moved notes keeps the loop from passing on a score where almost nothing
        // matched a pattern.
        assertTrue(moved > 40);
        String header = StandIn.shownTexts(viewer.recyclerView);
        assertTrue(header, header.contains("1=D") && header.contains("1=C"));
    }

    /** A note's pitch in NoteUtils' pattern form: [#]digit, then d per dot below, g per dot above. */
    private static String pitch(JpEditBean.Note n) {
        // For example, a sharp 5 with one dot below gives "#5d", and a plain 1 with two dots above
        // gives "1gg".
        StringBuilder s = new StringBuilder((n.isShowHalf() ? "#" : "") + n.getLineText());
        for (int k = 0; k < n.getBottomDian(); k++) s.append('d');
        for (int k = 0; k < n.getTopDian(); k++) s.append('g');
        return s.toString();
    }
}
