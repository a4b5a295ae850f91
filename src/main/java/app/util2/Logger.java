/*
 * Supplies one shared logger whose log method takes a message and has an empty body, recording
 * nothing.
 */
package app.util2;

public class Logger {
    @SuppressWarnings("WeakerAccess")
    public static Logger getInstance() {
        return InstanceHolder.instance;
    }

    @SuppressWarnings("WeakerAccess")
    public void log(String message) {
    }

    private static class InstanceHolder {
        public final static Logger instance = new Logger();
    }
}
