/*
 * Runs under Robolectric so the application context, prefs and connectivity service are available.
 * Each test sends requests through call, which sends every request through HttpClientHolder's
 * client and asserts HTTP success. Routing is checked by the port of response.request(), the
 * request after the client's interceptors rewrote it, and results by the JSON code fields the body
 * helper parses.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.config2.AppConfig;
import app.prirarix.util.PrefsUtils;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

/** The app's OkHttp client (HttpClientHolder) against the stand-in: the host the domain header picks, the saved token it sends, the cache it answers from offline. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    @Test
    public void domainHeaderOneGoesToTheApiHostAndEverythingElseToTheSite() throws IOException {
        StandInServer api = StandIn.server();
        // A second server is started to act as the site that AppConfig.serviceUrl points to.
        StandInServer site = new StandInServer(0);
        site.start();
        AppConfig.serviceUrl = site.url();
        try {
            Response scores = call("/home/music/xmllist?page=2&limit=10", "1");
            // The port of the final request shows which server the domain rewrite chose.
            assertEquals(api.port(), scores.request().url().port());
            JsonObject list = body(scores);
            assertEquals(0, list.get("code").getAsInt());
            assertEquals(2, list.getAsJsonObject("data").getAsJsonArray("list").size());

            Response threads = call("/forum.php?mod=forumdisplay&fid=42", null);
            assertEquals(site.port(), threads.request().url().port());
            assertEquals("1", body(threads).get("code").getAsString());
            // A domain header of "2" also goes to the site; only "1" selects the API host.
            assertEquals(site.port(), call("/search.php", "2").request().url().port());
        } finally {
            site.stop();
            StandIn.server();
        }
    }

    @Test
    public void theTokenSavedInPrefsIsSentWithEachRequest() throws IOException {
        StandInServer server = StandIn.server();
        // With no token saved, the server answers HTTP success but code 401 in the body.
        assertEquals(401, body(call("/api/user/user_info", "1")).get("code").getAsInt());

        // Saving the issued token under netTokenKey changes the next request, so the client reads
        // the token from prefs for each request.
        PrefsUtils.putString(BaseApplication.getAppContext(), AppConfig.netTokenKey, server.issueToken("open-tok", "琴友"));
        JsonObject user = body(call("/api/user/user_info", "1"));
        assertEquals(0, user.get("code").getAsInt());
        // open_id matches the first argument given to issueToken.
        assertEquals("open-tok", user.getAsJsonObject("data").get("open_id").getAsString());
    }

    @Test
    public void aListSeenOnlineIsServedFromTheCacheOffline() throws IOException {
        StandIn.server();
        // The first call, made online, stores the list in the cache.
        String online = call("/home/music/xmllist?page=1&limit=10", "1").body().string();
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the client treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // An identical body proves the second answer came from the cache.
        assertEquals(online, call("/home/music/xmllist?page=1&limit=10", "1").body().string());
    }

    /** The path goes to an address nothing serves; only DomainInterceptor's rewrite makes it reach a host. */
    private static Response call(String path, String domain) throws IOException {
        Request.Builder request = new Request.Builder().url("http://unset.invalid:1" + path);
        // The domain header is added only when one is given.
        if (domain != null) request.header("domain", domain);
        Response response = HttpClientHolder.getClient().newCall(request.build()).execute();
        // HTTP success is required here, so tests check failures through the code in the body.
        assertTrue(response.isSuccessful());
        return response;
    }

    private static JsonObject body(Response response) throws IOException {
        return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }
}
