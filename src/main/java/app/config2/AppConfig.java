package app.config2;

/**
 * App-wide settings and runtime state. Server addresses, ids and keys are settings: replace the
 * placeholder values for a real deployment.
 */
public class AppConfig {

    // Servers. DomainInterceptor sends requests with the header "domain: 1" to mediaUrl and all
    // others to serviceUrl; Retrofit itself is built on baseUrl.
    public static String mediaUrl = "https://media.example";
    public static String serviceUrl = "https://www.service.example";
    public static String baseUrl = mediaUrl;
    /** Prefix of tutorial cover paths, which are appended to it as they come. */
    public static String siteUrl = serviceUrl + "/";
    public static String icpUrl = serviceUrl + "/icp.html";

    // Web pages opened in the in-app browser.
    /** Account deletion page; the deletion button is shown only on this page. */
    public static String accountDeletionUrl = serviceUrl + "/account-deletion.html";
    /** How to publish a score. */
    public static String publishGuideUrl = serviceUrl + "/publish-guide.html";
    /** Help. */
    public static String helpUrl = serviceUrl + "/help.html";
    /** Privacy policy. */
    public static String privacyUrl = serviceUrl + "/privacy.html";
    /** User agreement. */
    public static String agreementUrl = serviceUrl + "/agreement.html";
    /** Score editor tutorial. */
    public static String editorTutorialUrl = serviceUrl + "/editor-tutorial.html";
    /** Web score page; the score id follows. */
    public static String scorePageUrl = serviceUrl + "/scn/numeric?id=";
    /** Article page; the article id and "-1.html" follow. */
    public static String articlePageUrl = serviceUrl + "/article-";

    // Third-party endpoints, called through HttpUtils.
    public static String wxAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String wxUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    public static String qqMeUrl = "https://graph.qq.com/oauth2.0/me";

    // Ids and keys.
    public static String wxAppId = "placeholder-wx-app-id";
    public static String wxAppSecret = "placeholder-wx-app-secret";
    public static String wxLoginAppId = "placeholder-wx-app-id";
    public static String qqAppId = "placeholder-qq-app-id";
    /** Salt of the login sign. */
    public static String signSalt = "placeholder-sign-salt";
    /** WeChat Pay merchant key used by WxPayHelper.createSign. */
    public static String aesKey = "placeholder-pay-key";
    /** Sent in the token field of the edit-feature order (SettingActivityPersenter.pay). */
    public static String APP_ROY = "placeholder-app-id";

    // Preference keys.
    public static String netTokenKey = "net_token";
    public static String memberKey = "member_group";
    public static String logoutKey = "logout";
    public static String qqTokenKey = "access_token";
    public static String openIdKey = "open_id";
    public static String expiresInKey = "expires_in";
    public static String loginTypeKey = "login_type";
    public static String firstEnterKey = "first_enter";
    public static String openJpqKey = "open_jpq";
    public static String historyListKey = "search_history";
    public static String wxUserJsonKey = "wx_user_json";

    // Runtime state.
    /** Server login token; empty when logged out. */
    public static String blank = "";
    /** Text of the asset picture.txt, loaded at start. */
    public static String pendingAction = "";
    /** 0 portrait, 1 landscape. */
    public static int orientation = 0;
    /** Notes per bar, from the upper number of the time signature. */
    public static int beatsPerBar = 4;
    /** Items per page of the list requests. */
    public static int pageSize = 10;
    public static int loginStatus = 0;
    public static int loginRequestType = 0;
    /** True while the user is a member. */
    public static boolean audioReady = false;
    public static boolean audioPlaying = false;
    public static boolean scoreViewerActive = false;
    /** Set when the user info should be refreshed on the next visit of the mine page. */
    public static boolean shown = false;
    public static boolean samplesLoaded = false;
    public static boolean qqEnabled = false;

    // OkHttp timeouts, in seconds: connect, read, write.
    public static long connectTimeout = 15;
    public static long readTimeout = 30;
    public static long writeTimeout = 30;
}
