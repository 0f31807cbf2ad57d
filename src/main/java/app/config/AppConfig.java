/*
 * Holds compile-time build constants: debug off, the application id, a release build type, and the
 * version code and name.
 */
package app.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.dongjianpu";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1287;
    public static final String VERSION_NAME = "1.2.8.7";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
}
