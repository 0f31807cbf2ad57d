/*
 * Builds one shared OkHttpClient lazily and keeps it in a static field, so Retrofit and evictAll
 * work on the same instance. getClient wires host rewriting, offline cache use, token headers and
 * cache-time rewriting into that client.
 */
package app.net;

import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;

import com.zenmerix.dongjianpu.manager.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientHolder {


    public static OkHttpClient client;

    /**
     * Closes idle pooled connections; before the first getClient call there is no client and
     * nothing happens.
     */
    public static void evictAll() {
        if (client != null) {
            client.connectionPool().evictAll();
        }
    }

    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            DebugPrinter.print("#########################message:" + message);
        }
    });

    public static OkHttpClient getClient() {
        if (client == null) {
            // Application interceptors run in the order added, so the logger sees each request
            // before DomainInterceptor changes its host and before TokenInterceptor adds the
            // token; the cache holds 10 * 1024 * 1024 = 10,485,760 bytes.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Timeouts come from AppConfig connectTimeout, readTimeout and writeTimeout, all in seconds;
            // CacheInterceptor is a network interceptor, the other four are application interceptors.
            // Responses are kept in cacheDir/http, where OfflineInterceptor's forced-cache requests read them.
            client = new OkHttpClient.Builder()
                    .connectTimeout(AppConfig.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(AppConfig.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(AppConfig.writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .cache(new Cache(new File(BaseApplication.getAppContext().getCacheDir(), "http"), 10 * 1024 * 1024))
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new DomainInterceptor())
                    .addInterceptor(new OfflineInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .addNetworkInterceptor(new CacheInterceptor())
                    .build();
        }
        return client;
    }


}
