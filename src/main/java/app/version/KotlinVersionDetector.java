/*
 * Reports the Kotlin standard library version string, or null when the Kotlin runtime classes are
 * missing at run time.
 */
package app.version;

import kotlin.KotlinVersion;

public abstract class KotlinVersionDetector {
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
