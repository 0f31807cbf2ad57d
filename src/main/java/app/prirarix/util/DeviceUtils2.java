package app.prirarix.util;

import android.content.Context;

import app.prirarix.core.util.ThirdPartyUtils;

public class DeviceUtils2 {

    public static boolean isQqEnabled(Context context) {
        return ThirdPartyUtils.isQqInstalled(context);
    }
}
