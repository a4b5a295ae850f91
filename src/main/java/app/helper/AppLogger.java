/*
 * Provides a shared logger whose log method accepts messages and discards them.
 */
package app.helper;

public class AppLogger {
    public AppLogger(){}

    public static AppLogger getInstance() {
        return AppLogger.Holder.instance;
    }

    private static abstract class Holder {
        public static final AppLogger instance = new AppLogger();
    }

    // Logging is disabled; messages are discarded.
    public void log(String text){
    }


}
