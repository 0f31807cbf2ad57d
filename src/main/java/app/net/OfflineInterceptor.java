/*
 * Without a network, forces each request to be answered from the HTTP cache; with one, passes it
 * on unchanged.
 */
package app.net;

import android.util.Log;

import app.prirarix.util.NetUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OfflineInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i("", "###########NoNetInterceptor");
        Request request = chain.request();
        if (!NetUtil.isNetworkAvailable()) {
            // With FORCE_CACHE and no stored response, OkHttp answers 504 instead of using the
            // network.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.i("", "###########无网络设置_common");
            Response originalResponse = chain.proceed(request);
            //无网络时可使用过期不超过1小时的缓存
            String cacheControl = "public, only-if-cached, max-stale=" + 60 * 60;
            // 60 * 60 is 3600 seconds; the rewritten header is set on the response returned to the
            // caller.
            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
        return chain.proceed(request);
    }
}
