package app.prirarix.util;

import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.utils.HttpUtils;

public class NetUtil {

    /**
     * Network check for code without a Context, such as OkHttp interceptors; uses the
     * application context.
     */
    public static boolean isNetworkAvailable() {
        return HttpUtils.isNetworkAvailable(BaseApplication.getAppContext());
    }
}
