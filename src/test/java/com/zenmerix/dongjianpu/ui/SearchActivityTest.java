/*
 * These Robolectric tests cover the search screens opened from MainActivity's search bar, using
 * the server from StandIn.server(). That server issues tokens, sets user levels and counts the
 * searches it receives per keyword, so each test checks both what a screen shows and whether a
 * request got through. home() stores a token and an orientation before building MainActivity.
 * follow() builds the activity just started after checking its class, and search() types a
 * keyword, fires the keyboard search action and waits until loadingDialog is null. With
 * orientation 1 the bar opens SearchLandActivity instead of SearchActivity.
 */
package com.zenmerix.dongjianpu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.PaiHangBean;
import com.zenmerix.dongjianpu.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppConfig;
import app.prirarix.util.PrefsUtils;
import standin.StandInServer;

/** Search from the Home screen against the stand-in: the login and membership gates, a member's paged results, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void portraitAgain() {
        // AppConfig.orientation is static and survives from test to test, so the landscape test
        // must not leave it at 1.
        AppConfig.orientation = 0;
    }

    /** The Home screen for a user with this token ("" = logged out), as the app loads it on resume. */
    private static MainActivity home(String token, int orientation) {
        AppConfig.orientation = orientation;
        // The token is written to prefs before MainActivity is built, so it is already there when
        // the activity reads it during setup.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), AppConfig.netTokenKey, token);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is asserted before building, so a wrong screen fails with both class names
        // instead of a cast error.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String popupText(PopupWindow popup) {
        // Checks that the popup exists and is showing before reading its pop_content text.
        assertTrue("popup shown", popup != null && popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(R.id.pop_content)).getText().toString();
    }

    private static void search(SearchActivity s, String keyword) {
        s.edit.setText(keyword);
        // IME_ACTION_SEARCH takes the same path as the keyboard's search key.
        s.edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor("search for " + keyword, () -> s.loadingDialog == null);
    }

    @Test
    public void aMemberSearchesFromTheHomeBarOverTwoPagesAndKeepsTheLastThreeKeywords() {
        StandInServer server = StandIn.server();
        String token = server.issueToken("search-member", "搜索会员");
        // Level 7 makes this user a member, so the search goes through; users issued by the server
        // start at level 1.
        server.setUserLevel("search-member", 7);
        MainActivity main = home(token, 0);
        main.findViewById(R.id.fragment_home_search_img).performClick();
        SearchActivity s = follow(main, SearchActivity.class);
        StandIn.waitFor("the hot ranking", () -> s.loadingDialog == null);

        search(s, "简谱小站");   // every stand-in score has this arranger: 12 hits, 10 a page
        assertEquals(10, s.contentList.size());
        // Bringing row 9, the last of page 1, into view is what asks for page 2.
        s.contentRecycle.scrollToPosition(9);  // pull up to the last row loads page 2
        StandIn.waitFor("page 2", () -> s.contentList.size() == 12);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < s.contentList.size(); i++) ids.add(s.contentList.get(i).getSecondData().getId());
        // Results come newest id first, 12 down to 1, across both pages.
        assertEquals("[12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1]", ids.toString());
        // The server counts the keyword once, although two pages were fetched.
        assertEquals(1, server.searchCount("简谱小站"));

        s.contentRecycle.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 0 is id 12, so the web page opens with scorePageUrl + 12.
        s.contentRecycle.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent score = shadowOf(s).getNextStartedActivity();   // 绣荷包 has no deerjs: the web score page
        assertEquals(DynamicGraphDeteailActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(AppConfig.scorePageUrl + 12, score.getStringExtra("url"));

        String[][] typedAndKept = {{"小星星吉他谱", "小星星"}, {"民歌", "民歌"}, {"合唱", "合唱"}};   // kept without the 吉他谱 suffix
        for (String[] k : typedAndKept) {
            search(s, k[0]);
            // Each typed keyword must reach the server in the kept form before the next search is
            // typed.
            StandIn.waitFor("the search for " + k[1] + " at the server", () -> server.searchCount(k[1]) == 1);
        }
        // Back leaves the results for the ranking view of the same screen, where the history slots
        // are shown.
        s.back.performClick();
        StandIn.waitFor("the hot ranking", () -> s.loadingDialog == null);
        // Newest first, and only three slots, so 简谱小站, the oldest of the four keywords, has
        // dropped out.
        assertEquals("合唱 民歌 小星星", s.history_one.getText() + " " + s.history_two.getText() + " " + s.history_three.getText());
        main.findViewById(R.id.fragment_home_search_img).performClick();   // the hot ranking lists what was searched
        SearchActivity again = follow(main, SearchActivity.class);
        // The ranking comes from the server's counts, so all four keywords searched above should
        // be in it.
        StandIn.waitFor("the ranking", () -> again.paiHangList.size() > 0);
        List<String> ranking = new ArrayList<>();
        for (PaiHangBean.Content c : again.paiHangList) ranking.add(c.getKeywd());
        for (String k : new String[]{"简谱小站", "小星星", "民歌", "合唱"}) assertTrue(ranking.toString(), ranking.contains(k));
    }

    @Test
    public void aLoggedOutUserGetsTheLoginPopupAndANonMemberThePricePopup() {
        StandInServer server = StandIn.server();
        MainActivity main = home("", 0);
        StandIn.waitFor("the singer chips", () -> main.findViewById(R.id.adapter_person_header_grid) != null);
        GridView chips = main.findViewById(R.id.adapter_person_header_grid);
        // Clicking the chip at position 1 opens SearchActivity, where the login gate shows before
        // anything is sent.
        chips.performItemClick(chips.getChildAt(1), 1, 1);   // 赵雷
        SearchActivity s = follow(main, SearchActivity.class);
        assertEquals(s.getString(R.string.fragment_search_login), popupText(s.loginPopup));
        // A count of 0 shows the gate held before any request.
        assertEquals(0, server.searchCount("赵雷"));
        s.loginPopup.getContentView().findViewById(R.id.pop_login_weixin).performClick();   // not yet agreed: the consent first
        s.agreePopup.getContentView().findViewById(R.id.pop_agree_confirm).performClick();
        // Confirming the consent popup goes on to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        String token = server.issueToken("search-plain", "普通用户");   // the stand-in's users start at level 1
        // A second MainActivity, built after the token is written, so this one reads the level-1
        // user's token.
        MainActivity plain = home(token, 0);
        plain.findViewById(R.id.fragment_home_search_img).performClick();
        SearchActivity p = follow(plain, SearchActivity.class);
        StandIn.waitFor("the hot ranking", () -> p.loadingDialog == null);
        p.edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // an empty keyword is refused before any gate
        // loginPopup stays null after an empty search, so the empty keyword was refused before any
        // gate.
        assertNull(p.loginPopup);
        search(p, "送别");
        StandIn.waitFor("the price", () -> p.loginPopup != null);
        assertEquals("看谱+搜索（年度会员）仅需\n68元", popupText(p.loginPopup));
        assertFalse(AppConfig.audioReady);
        // The price popup comes up and the server has still not counted the keyword, so the gate
        // stopped the request.
        assertEquals(0, server.searchCount("送别"));
        p.loginPopup.getContentView().findViewById(R.id.pop_confirm).performClick();
        // Confirming the price popup opens MemberActivity.
        assertEquals(MemberActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inLandscapeTheHomeBarOpensTheLandScreenWithTheSameGateAndSearch() {
        StandInServer server = StandIn.server();
        String token = server.issueToken("search-land", "横屏用户");
        MainActivity main = home(token, 1);
        main.findViewById(R.id.fragment_home_search_img).performClick();
        SearchLandActivity s = follow(main, SearchLandActivity.class);
        // The landscape screen waits on progressDialog rather than loadingDialog, and searches
        // through its search button.
        StandIn.waitFor("the hot ranking", () -> s.progressDialog == null);
        s.edit.setText("儿歌");
        s.search.performClick();
        StandIn.waitFor("the price", () -> s.popupWindow != null && s.popupWindow.isShowing());
        assertEquals("看谱+搜索（年度会员）仅需\n68元", popupText(s.popupWindow));

        // The level is raised on the server while this screen stays open, so the next search
        // passes the gate without a new login.
        server.setUserLevel("search-land", 23);
        s.popupWindow.dismiss();
        s.search.performClick();
        // The member search returns three results for this keyword.
        StandIn.waitFor("the results", () -> s.contentList.size() == 3);
        assertEquals("生日快乐", s.contentList.get(0).getSecondData().getSong_name());
        assertEquals(1, server.searchCount("儿歌"));
        s.history_three.performClick();   // a blank history slot does nothing
        assertEquals(1, server.searchCount("儿歌"));
    }
}
