/*
 * Reads the stored token from preferences on every request and sends it in a token header, logging
 * only whether one exists.
 */
package app.net;

import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.PrefsUtils;

import com.zenmerix.dongjianpu.manager.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = PrefsUtils.getString2(BaseApplication.getAppContext(), AppConfig.netTokenKey, "");
        DebugPrinter.print("###############token:" + (token == null || token.isEmpty() ? "" : "***"));
        // addHeader appends, so a request already carrying a token header ends up with two; an
        // absent token is sent as an empty value.
        request = request.newBuilder()
                .addHeader("token", token).build();
        return chain.proceed(request);
    }
}
