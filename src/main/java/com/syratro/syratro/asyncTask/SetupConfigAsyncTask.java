/*
 * Writes downloaded config bytes to a SQLite file named from basePath and checks its SHA-256
 * digest against the expected checksum. basePath is recorded as the config version only when they
 * match; a mismatch or an exception clears the version and deletes the file. afterPostExecute
 * notifies the callback on the main thread after the work ends, whatever the outcome.
 */
package com.syratro.syratro.asyncTask;

import app.resources2.AppState;
import app.helper.FileHelper;
import app.helper.Logger;
import session.AppSession;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SetupConfigAsyncTask extends BaseAsyncTask {
    private SetupCallback callback;
    private String basePath;
    private String expectedChecksum;
    private Context context;
    private byte[] configData;

    public SetupConfigAsyncTask(Context context, byte[] configData, String basePath, String checksum, SetupCallback callback) {
        this.context = context;
        this.configData = configData;
        this.basePath = basePath;
        this.expectedChecksum = checksum;
        this.callback = callback;
    }

    @Override
    protected void performWork() {
        try {
            // Falls back to AppState's context, so a task built without one can still find the
            // database file.
            if (context == null) {
                context = AppState.getInstance().getContext();
            }
            InputStream inputStream = new ByteArrayInputStream(configData);
            // For a ByteArrayInputStream, available() is the full array length, so payloads of
            // 1000 bytes or fewer skip all work and leave the current file and version untouched;
            // for example, a 900-byte array writes nothing.
            if (inputStream.available() > 1000) {
                File destinationFile = FileHelper.getInstance().getDatabaseFile(context, basePath + "user_config_sqlite.sqlite");
                BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(destinationFile));
                int count;
                byte data[] = new byte[1024];
                try {
                    while ((count = inputStream.read(data)) != -1) {
                        dest.write(data, 0, count);
                    }

                    dest.flush();
                } finally {
                    // Closing in finally releases the file handle even when a write fails before
                    // the checksum step.
                    dest.close();
                }
                inputStream.close();

                if (expectedChecksum != null) {
                    // Strips a leading sha256: prefix so the server value compares directly with
                    // the computed digest; for example, sha256:ab12 becomes ab12.
                    expectedChecksum = expectedChecksum.replaceFirst("^sha256:", "");
                }
                String shaChecksum = FileHelper.getInstance().computeDigest(destinationFile, "SHA-256");

                Logger.getInstance().log("SetupConfigAsyncTask localChecksum:" + shaChecksum);
                Logger.getInstance().log("SetupConfigAsyncTask serverChecksum:" + expectedChecksum);

                // An empty local digest or a null expected checksum always fails this test and
                // leads to deletion.
                if (!TextUtils.isEmpty(shaChecksum) && shaChecksum.equals(expectedChecksum)) {
                    AppSession.getInstance().setConfigVersion(basePath);
                    Logger.getInstance().log("SetupConfigAsyncTask success");
                } else {
                    AppSession.getInstance().setConfigVersion(null);
                    FileHelper.getInstance().deleteDatabase(context, basePath + "user_config_sqlite.sqlite");
                }
            }
        } catch (Exception e) {
            AppSession.getInstance().setConfigVersion(null);
            FileHelper.getInstance().deleteDatabase(context, basePath + "user_config_sqlite.sqlite");
            e.printStackTrace();
        }
    }

    @Override
    protected void afterPostExecute() {
        if (callback != null) {
            callback.onSetupFinished();
        }
    }

    @Override
    protected void onPreExecuteHook() {
    }

    public interface SetupCallback {
        void onSetupFinished();
    }
}
