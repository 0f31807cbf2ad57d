/*
 * Builds request maps for OAuth-style calls, reusing one map, so each builder clears it and
 * callers share the returned instance.
 */
package app.params;

import app.config2.AppConfig;

import java.util.HashMap;

public class OAuthParams {
    public HashMap<String, String> params = new HashMap<>();

    /**
     * Produces four keys: open_id, timestamp, nickname and sign.
     */
    public HashMap<String, String> buildUserInfoParams(String accessToken, String unionId, String openId, String timeStamp, String nickName, String sign) {
        params.clear();

        params.put("open_id", openId);

        params.put("timestamp", timeStamp);
        params.put("nickname", nickName);
        params.put("sign", sign);
        return params;
    }

    public HashMap<String, String> buildTokenParams(String token, String unionId) {
        params.clear();
        params.put("access_token", token);
        params.put("unionid", unionId);
        return params;
    }

    /**
     * Forms an authorization-code exchange: grant_type is fixed to authorization_code, and the app
     * id and secret come from AppConfig.
     */
    public HashMap<String, String> buildAuthCodeParams(String code) {
        params.clear();
        params.put("grant_type", "authorization_code");
        params.put("appid", AppConfig.wxAppId);
        params.put("secret", AppConfig.wxAppSecret);
        params.put("code", code);
        return params;
    }

    /**
     * Keys here are access_token and openid, while buildTokenParams pairs access_token with
     * unionid.
     */
    public HashMap<String, String> buildOpenIdParams(String access_token, String openid) {
        params.clear();
        params.put("access_token", access_token);
        params.put("openid", openid);
        return params;
    }
}
