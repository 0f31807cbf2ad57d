/*
 * Rewrites network responses so the disk cache keeps them for a per-request time read from the
 * request's cache header. It acts only when NetUtil reports a network; offline, requests pass
 * through untouched.
 */
package app.net;

import android.util.Log;

import app.prirarix.util.NetUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Log.i("", "###########NetInterceptor");

        Request request = chain.request();
        if (NetUtil.isNetworkAvailable()) {
            String appCacheTime = null;
            // A missing header and one that isn't an integer both end at 0: no header gives
            // max-age=0, while cache: 300 gives max-age=300.
            appCacheTime = request.header("cache");

            Log.i("", "#######cacheTime:" + appCacheTime);

            if (appCacheTime == null) {
                appCacheTime = "0";
            }
            int cacheTime = 0;
            try {
                cacheTime = Integer.parseInt(appCacheTime);
            } catch (Exception e) {
                Log.i("", "#######cacheTime 时间设置不对");
            }

            Response originalResponse = chain.proceed(request);
            Response responseLatest = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    //设置缓存的时间
                    .header("Cache-Control", "public, max-age=" + cacheTime)
                    .build();
            return responseLatest;
        } else {
            return chain.proceed(request);
        }
    }
}
