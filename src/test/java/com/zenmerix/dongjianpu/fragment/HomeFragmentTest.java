/*
 * Opens MainActivity through the splash, waits for the Home lists, then works on the home
 * fragment's child fragments, found by type. pageThrough drives any list through one
 * load-and-refresh cycle, using the list's loadMore and real touch gestures from pull, and reads
 * its backing items and page counter through suppliers. tap scrolls a row into view and returns
 * the Intent its click started. The checks rely on 12 scores served at 10 per page.
 */
package com.zenmerix.dongjianpu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.adapter.DynamicGraphAdapter;
import com.zenmerix.dongjianpu.adapter.PersonAdapter;
import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.ui.DynamicGraphDetailLandActvivity;
import com.zenmerix.dongjianpu.ui.DynamicGraphDeteailActivity;
import com.zenmerix.dongjianpu.ui.JiaoChengDetailActviity;
import com.zenmerix.dongjianpu.ui.MainActivity;
import com.zenmerix.dongjianpu.ui.SearchActivity;
import com.zenmerix.dongjianpu.ui.SelfDetailActivity;
import com.zenmerix.dongjianpu.ui.SplashNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.config2.AppConfig;

/** The Home tab from the launcher's main screen: its two score lists against the stand-in, the taps, the chips and the tutorial threads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Each list: page 1 (10 of the 12 scores), a pull up loads page 2, then it stops at the total; a pull down reloads page 1. */
    @Test
    public void hotAndNewestListsPageToTheTotalAndReloadAndOpenTheirScores() {
        MainActivity main = mainScreen();
        HomePagerFragment hot = find(main, HomePagerFragment.class);
        DynamicGraphFragment newest = find(main, DynamicGraphFragment.class);
        // Each fragment's list field and page counter are passed as lambdas, so the helper reads
        // their current values after every load.
        pageThrough(hot, hot.pullToRefreshLayout, hot.content, () -> hot.dataList, () -> hot.pageNum);
        pageThrough(newest, newest.pullToRefreshLayout, newest.content, () -> newest.items, () -> newest.page);
        assertTrue(StandIn.shownTexts(hot.content).contains("歌手:"));

        List<DynamicGraphBean.Data.SecondData> scores = hot.dataList;
        // A score with deerjs set opens the in-app SelfDetailActivity, and one without it opens
        // the web viewer; indexOf picks the first score of each kind.
        int web = indexOf(scores, false), dd = indexOf(scores, true);
        Intent opened = tap(main, hot.content, web);
        assertEquals(DynamicGraphDeteailActivity.class.getName(), opened.getComponent().getClassName());
        // The web viewer's url extra is scorePageUrl followed by the score's id.
        assertEquals(AppConfig.scorePageUrl + scores.get(web).getId(), opened.getStringExtra("url"));
        opened = tap(main, hot.content, dd);
        assertEquals(SelfDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(scores.get(dd).getDeerjs().intValue(), opened.getIntExtra("deerjs", 0));
        assertEquals(scores.get(dd).getId(), opened.getIntExtra("id", 0));
        // With orientation 1 the same kind of row opens the Land viewer. The finally block resets
        // this static so that later tests start in portrait.
        AppConfig.orientation = 1;
        try {
            opened = tap(main, newest.content, indexOf(newest.items, false));
            assertEquals(DynamicGraphDetailLandActvivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            AppConfig.orientation = 0;
        }
    }

    /** A singer chip searches the singer; SOLO教程 opens forum 42's threads with their covers. */
    @Test
    public void singerChipSearchesAndTutorialButtonListsTheForumThreads() {
        MainActivity main = mainScreen();
        PersonAdapter.HeaderRecycleViewHolder header =
                (PersonAdapter.HeaderRecycleViewHolder) main.homeFragment.content.findViewHolderForAdapterPosition(0);
        // Clicking grid item 0 starts SearchActivity with that singer's name as searchTxt.
        header.grid.performItemClick(header.grid.getChildAt(0), 0, 0);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("花粥", search.getStringExtra("searchTxt"));

        Button solo = header.solo;
        solo.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JiaoChengDetailActviity.class.getName(), next.getComponent().getClassName());
        JiaoChengDetailActviity threads = Robolectric.buildActivity(JiaoChengDetailActviity.class, next).setup().get();
        // The threads load over the network, so the test waits for both to arrive before it reads
        // the screen.
        StandIn.waitFor("forum 42's threads", () -> threads.dataList.size() == 2);
        String shown = StandIn.shownTexts(threads.getWindow().getDecorView());
        assertTrue(shown, shown.contains("SOLO教程") && shown.contains("教程 2") && shown.contains("音程入门")
                && shown.contains("免费") && shown.contains("大调与小调"));
        ImageView cover = (ImageView) threads.recycle.getChildAt(0).findViewById(com.zenmerix.dongjianpu.R.id.adapter_jiao_cheng_detail_img);
        // Covers load asynchronously, so the wait lasts until the first row's ImageView gets a
        // drawable.
        StandIn.waitFor("the cover", () -> cover.getDrawable() != null);
    }

    private static MainActivity mainScreen() {
        // Starts a fresh server, accepts consent on the splash, builds the main screen from the
        // recorded Intent and waits until the home pager shows a loaded list.
        StandIn.server();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.confirm.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StandIn.waitFor("the home lists", () -> StandIn.shownTexts(main.homeFragment.viewPager).contains("歌手:"));
        return main;
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // Returns the first child fragment of the home fragment that has the given type, and fails
        // the test when none is attached.
        for (Fragment f : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void pageThrough(BaseRefreshListener list, PullToRefreshLayout layout, RecyclerView content,
                                    java.util.function.Supplier<List<?>> items, java.util.function.IntSupplier page) {
        // Page 1 holds 10 of the 12 scores; loadMore fetches page 2 and brings the list up to 12.
        StandIn.waitFor("page 1", () -> items.get().size() == 10);
        list.loadMore(); // what a pull up at the end calls
        StandIn.waitFor("page 2", () -> items.get().size() == 12);
        // The list is scrolled to its last row so that the pull up starts at the loading edge.
        content.scrollToPosition(11);
        StandIn.waitFor("the end shown", () -> !content.canScrollVertically(1));
        // With every item loaded, a pull up at the end must not fetch more: the page stays 2 and
        // the adapter still holds 12 items.
        pull(layout, -1);
        // An always-true condition idles the looper once, letting anything the pull started run
        // before the counts are checked.
        StandIn.waitFor("settled", () -> true);
        assertEquals("no page past the total", 2, page.getAsInt());
        assertEquals(12, content.getAdapter().getItemCount());

        content.scrollToPosition(0);
        StandIn.waitFor("the top shown", () -> !content.canScrollVertically(-1));
        // A pull down at the top sets the page counter back to 1 at once and reloads, leaving 10
        // items.
        pull(layout, 1);
        assertEquals(1, page.getAsInt());
        StandIn.waitFor("page 1 again", () -> items.get().size() == 10);
        assertEquals(10, content.getAdapter().getItemCount());
    }

    /** A finger pulling the list down (1) or up (-1) by three times the layout's threshold. */
    private static void pull(PullToRefreshLayout layout, int direction) {
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // At density 2, far is 360 pixels, reached in two moves from the layout's centre; the
        // first move covers a sixth of the distance.
        float far = direction * 180 * layout.getResources().getDisplayMetrics().density;
        // All events share the down time t and are 10 ms apart, so the layout sees one continuous
        // drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + far / 6, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + far, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + far, 0));
    }

    private static int indexOf(List<DynamicGraphBean.Data.SecondData> scores, boolean nativeScore) {
        for (int i = 0; i < scores.size(); i++) {
            // A non-null deerjs marks a native score, and the loop returns the first index whose
            // kind matches.
            if ((scores.get(i).getDeerjs() != null) == nativeScore) return i;
        }
        throw new AssertionError("no " + (nativeScore ? "native" : "web") + " score");
    }

    private static Intent tap(MainActivity main, RecyclerView content, int position) {
        // Scrolling first makes the RecyclerView bind a holder for the position;
        // findViewHolderForAdapterPosition returns null while the row is off screen.
        content.scrollToPosition(position);
        StandIn.waitFor("row " + position, () -> content.findViewHolderForAdapterPosition(position) != null);
        View row = content.findViewHolderForAdapterPosition(position).itemView;
        // performClick returns true only when a click listener ran, so this line also checks that
        // the row handles clicks.
        assertTrue(row.performClick());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }
}
