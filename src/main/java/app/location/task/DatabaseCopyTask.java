package app.location.task;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.config2.AppPreferences;
import app.helper.FileHelper;
import app.util2.AnalyticsTracker;

/**
 * Saves a downloaded config database as <version>user_config_sqlite.sqlite and makes that version
 * the one in use (written for the build; the older splash's copy step). A failed write leaves the
 * version in use as it was. The listener hears the end either way.
 */
public class DatabaseCopyTask extends BaseTask {

    public interface CompletionListener {
        void onComplete();
    }

    private final Context context;
    private final byte[] data;
    private final String version;
    private final CompletionListener listener;

    public DatabaseCopyTask(Context context, byte[] data, String version, CompletionListener listener) {
        this.context = context.getApplicationContext();
        this.data = data;
        this.version = version;
        this.listener = listener;
    }

    @Override
    protected void onStarted() {
    }

    @Override
    protected void runInBackground() {
        File file = FileHelper.getInstance().getDatabaseFile(context, version + "user_config_sqlite.sqlite");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.flush();
            AppPreferences.getInstance().setConfigVersion(version);
        } catch (IOException e) {
            AnalyticsTracker.getInstance().recordException2(e);
            file.delete();
        }
    }

    @Override
    protected void onFinished() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
