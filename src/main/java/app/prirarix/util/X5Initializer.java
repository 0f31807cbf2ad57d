/*
 * Sets up the X5 web engine through QbSdk. It allows core downloads without Wi-Fi on every call,
 * then reads the "tencent_first" preference, which defaults to true. When that value is true, only
 * the TBS settings for the speedy class loader and the dex loader service are applied; otherwise
 * initX5Environment runs.
 */
package app.prirarix.util;

import com.tencent.smtt.sdk.QbSdk;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import java.util.HashMap;

public class X5Initializer {

    public static void initX5(){
        QbSdk.setDownloadWithoutWifi(true);
        boolean isfist= PrefsUtils.getBoolean2(BaseApplication.getAppContext(), "tencent_first", true);
        if(isfist){
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            //初始化X5内核
            QbSdk.initTbsSettings(map);
        }else {
            // Both callback methods are empty, so finishing the core or view initialization is not
            // reported anywhere.
            QbSdk.initX5Environment(BaseApplication.getAppContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean arg0) {

                }

                @Override
                public void onCoreInitFinished() {

                }
            });
        }
    }
}
