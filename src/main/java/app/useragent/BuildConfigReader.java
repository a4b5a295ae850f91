/*
 * Returns the app build version as text, or null when BuildConfig is absent at runtime.
 */
package app.useragent;

public final class BuildConfigReader {
    public static String getBuildConfig() {
        try {
            return app.BuildConfig.VERSION.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
