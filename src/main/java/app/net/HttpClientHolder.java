package app.net;

import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientHolder {


    public static OkHttpClient client;

    /**
     * Does nothing until getClient has built the client.
     */
    public static void evictAll() {
        if (client != null) {
            client.m().a();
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
            // BODY level passes full headers and bodies of each call to DebugPrinter.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Timeouts come from AppConfig speedLow, speedHigh and maxDuration, all in seconds;
            // CacheInterceptor is registered with b, apart from the four a registrations.
            client = new OkHttpClient.Builder()
                    .h(AppConfig.speedLow, TimeUnit.SECONDS)
                    .E(AppConfig.speedHigh, TimeUnit.SECONDS)
                    .z(AppConfig.maxDuration, TimeUnit.SECONDS)
                    .A(true)
                    .a(loggingInterceptor)
                    .a(new DomainInterceptor())
                    .a(new OfflineInterceptor())
                    .a(new TokenInterceptor())
                    .b(new CacheInterceptor())
                    .build();
        }
        return client;
    }


}
