/*
 * Redirects each request to one of two configured hosts, chosen by its domain header, and keeps
 * the path and query.
 */
package app.net;

import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainInterceptor implements Interceptor {


    public Request rewriteHost(Chain chain) {
        Request request = chain.request();
        HttpUrl url = request.url();

        String domain = request.header("domain");

        DebugPrinter.print("###########domain:" + domain);

        String hostUrl = "";

        // 根据请求头 domain 切换请求的主机
        if (domain != null && domain.equals("1")) {
            hostUrl = AppConfig.mediaUrl;
        } else {
            hostUrl = AppConfig.serviceUrl;
        }

        if (hostUrl.length() > 0) {
            HttpUrl newHost = HttpUrl.parse(hostUrl);
            HttpUrl newUrl = url.newBuilder().scheme(newHost.scheme()).host(newHost.host()).port(newHost.port()).build();

            Request.Builder builder = request.newBuilder();
            builder.url(newUrl);
            return builder.build();
        } else {
            return request;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(rewriteHost(chain));
    }
}
