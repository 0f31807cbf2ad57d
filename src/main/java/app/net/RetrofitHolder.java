/*
 * Lazily builds one Retrofit instance on the shared OkHttpClient with Gson conversion and RxJava2
 * call adapters; ApiCalls creates its service from it.
 */
package app.net;

import app.config2.AppConfig;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitHolder {

    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {

        if (retrofit == null) {
            // A client assigned to okHttpClient before the first call is used instead of
            // HttpClientHolder's.
            if (okHttpClient == null) {
                okHttpClient = HttpClientHolder.getClient();
            }

            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(AppConfig.baseUrl + "/")
                    .build();
        }
        return retrofit;
    }
}
