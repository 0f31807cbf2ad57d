/*
 * Logs in by writing a token issued by the test server into preferences before the splash. It then
 * drives MainActivity and the score and article viewers by clicking their views, building each
 * next activity from the Intent the shadow recorded. Results are read from the server's stored
 * favourite ids, from the latest toast's text and from the TextViews shown in lists.
 * AppConfig.orientation is static and read by every screen, so each test first sets portrait, and
 * the @After hook restores it even when a test fails.
 */
package com.zenmerix.dongjianpu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.ui.DynamicGraphDetailLandActvivity;
import com.zenmerix.dongjianpu.ui.DynamicGraphDeteailActivity;
import com.zenmerix.dongjianpu.ui.MainActivity;
import com.zenmerix.dongjianpu.ui.MineWebViewActvivity;
import com.zenmerix.dongjianpu.ui.MineWebViewLandActvivity;
import com.zenmerix.dongjianpu.ui.SplashNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.config2.AppConfig;
import app.prirarix.util.PrefsUtils;
import standin.StandInServer;

/** Favourites: the web score and article viewers save and remove them; the Favourites tab lists, opens and removes them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @After
    public void backToPortrait() {
        AppConfig.orientation = 0;
    }

    @Test
    public void favouriteAScoreAndAnArticleFindBothInFavouritesAndRemoveOne() {
        StandInServer server = StandIn.server();
        AppConfig.orientation = 0;
        // The token is issued for user o-fav-1, whose favourite ids the server reports later.
        ActivityController<MainActivity> mainCtl = openMain(server.issueToken("o-fav-1", "收藏者"));
        MainActivity main = mainCtl.get();
        View root = main.findViewById(android.R.id.content);
        StandIn.waitFor("the home lists", () -> StandIn.shownTexts(root).contains("送别"));
        clickRow(root, "送别");
        // Main is paused while the score viewer is in front; it is resumed before its Favourites
        // tab is used.
        mainCtl.pause();
        DynamicGraphDeteailActivity score = Robolectric.buildActivity(DynamicGraphDeteailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The viewer's URL is scorePageUrl with the score id appended, here 6.
        assertEquals(AppConfig.scorePageUrl + "6", score.webView.getUrl());
        score.collection.performClick();
        // Both checks are made together: id 6 among the user's favourites on the server, and the
        // success text as the latest toast.
        StandIn.waitFor("the score saved", () -> server.favouriteIds("o-fav-1").contains(6) && "收藏成功".equals(toast()));
        // A copy of the same intent with id 999, an id the server has no score for, exercises the
        // refusal path.
        DynamicGraphDeteailActivity missing = Robolectric.buildActivity(DynamicGraphDeteailActivity.class,
                new Intent(score.getIntent()).putExtra("id", 999)).setup().get();
        missing.collection.performClick();   // a score the server does not have is not reported as saved
        StandIn.waitFor("the refusal", () -> "曲谱不存在".equals(toast()));
        assertFalse(missing.isCollected);
        // Pressing rotate requests landscape for this viewer.
        score.orientation.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, score.getRequestedOrientation());

        // an article, opened as a search result opens it; the rotate above makes later screens open in Land
        Intent article = new Intent(main, MineWebViewActvivity.class).putExtra("url", AppConfig.articlePageUrl + "101-1.html")
                .putExtra("id", "101").putExtra("type", "aid").putExtra("title", "简谱入门：认识音符与时值");
        MineWebViewActvivity page = Robolectric.buildActivity(MineWebViewActvivity.class, article).setup().get();
        // The earlier toast is cleared so that the wait below can only match a toast raised by the
        // article viewer.
        ShadowToast.reset();
        page.collection.performClick();
        StandIn.waitFor("the article saved", () -> "收藏成功".equals(toast()));

        mainCtl.resume();
        main.findViewById(R.id.activity_main_bottom_conlect).performClick();
        // The wait reads the score list in the collection fragment, which is filled by a network
        // load after the tab is clicked.
        StandIn.waitFor("the saved score", () -> StandIn.shownTexts(main.collectionFragment.dtFragment.recyclerView).contains("送别"));
        clickRow(main.collectionFragment.dtFragment.recyclerView, "送别");
        StandIn.waitFor("the score viewer", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Because of the earlier rotate, the saved score opens DynamicGraphDetailLandActvivity
        // rather than the portrait viewer.
        Intent land = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicGraphDetailLandActvivity.class.getName(), land.getComponent().getClassName());
        DynamicGraphDetailLandActvivity landScore = Robolectric.buildActivity(DynamicGraphDetailLandActvivity.class, land).setup().get();
        landScore.collection.performClick();
        // Removing asks for confirmation in a popup, and only its confirm button sends the
        // removal.
        landScore.collectPopup.getContentView().findViewById(R.id.pop_confirm).performClick();
        StandIn.waitFor("the score removed", () -> !server.favouriteIds("o-fav-1").contains(6) && "取消收藏成功".equals(toast()));

        main.collectionFragment.tp.performClick();
        // The article list is read only once its progress dialog is gone and the title appears in
        // it.
        StandIn.waitFor("the saved article", () -> main.collectionFragment.tpFragment.progressDialog == null
                && StandIn.shownTexts(main.collectionFragment.tpFragment.recyclerView).contains("简谱入门：认识音符与时值"));
        View articleRow = rowOf(main.collectionFragment.tpFragment.recyclerView, "简谱入门：认识音符与时值");
        articleRow.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MineWebViewLandActvivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AppConfig.articlePageUrl + "101-1.html", open.getStringExtra("url"));
        // The row's cancel view opens the tab's confirm popup; confirming removes the article, and
        // the wait ends when its title leaves the screen.
        articleRow.findViewById(R.id.adapter_collection_cancle).performClick();
        main.collectionFragment.tpFragment.popupWindow.getContentView().findViewById(R.id.pop_confirm).performClick();
        StandIn.waitFor("the article removed", () -> !StandIn.shownTexts(root).contains("简谱入门：认识音符与时值"));
    }

    @Test
    public void loggedOutTheFavouriteButtonsAndTheFavouritesTabAskForLogin() {
        StandIn.server();
        AppConfig.orientation = 0;
        // With no token stored, the main screen starts logged out.
        MainActivity main = openMain(null).get();
        View root = main.findViewById(android.R.id.content);
        StandIn.waitFor("the home lists", () -> StandIn.shownTexts(root).contains("送别"));
        clickRow(root, "送别");
        DynamicGraphDeteailActivity score = Robolectric.buildActivity(DynamicGraphDeteailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        score.collection.performClick();
        // No wait is needed here because the logged-out refusal toast is shown during the click
        // itself.
        assertEquals("请登录后收藏", toast());
        Intent article = new Intent(main, MineWebViewActvivity.class).putExtra("url", AppConfig.articlePageUrl + "101-1.html")
                .putExtra("id", "101").putExtra("type", "aid");
        ShadowToast.reset();
        Robolectric.buildActivity(MineWebViewActvivity.class, article).setup().get().collection.performClick();
        assertEquals("请登录后收藏", toast());

        main.findViewById(R.id.activity_main_bottom_conlect).performClick();
        // Logged out, the Favourites tab shows the login popup instead, and the pager stays on
        // index 0.
        assertTrue(main.loginPopup.isShowing());
        assertEquals(0, main.viewPager.getCurrentItem());
        main.loginPopup.getContentView().findViewById(R.id.pop_login_confirm).performClick();
        // Confirming the login popup moves the pager to index 2.
        StandIn.waitFor("the Mine tab", () -> main.viewPager.getCurrentItem() == 2);
    }

    /**
     * Returns the trimmed text shown in the latest toast's view, or null when no toast has been
     * shown since the last reset.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : StandIn.shownTexts(ShadowToast.getLatestToast().getView()).trim();
    }

    static ActivityController<MainActivity> openMain(String token) {
        // A non-null token is stored under AppConfig.netTokenKey before the splash, so the main
        // screen starts logged in; null leaves the preferences as they are.
        if (token != null) PrefsUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), AppConfig.netTokenKey, token);
        // Confirming consent on the splash yields the Intent the main screen is built from.
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.confirm.performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(View root, String text) {
        rowOf(root, text).performClick();
    }

    static View rowOf(View root, String text) {
        // Walks up from the TextView showing the text to the ancestor whose parent is a
        // RecyclerView, which is the row view. The text must be found: a null from find fails on
        // getParent.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first search that skips any view not VISIBLE, together with its subtree, and returns
     * the first TextView whose text equals the given text exactly.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
