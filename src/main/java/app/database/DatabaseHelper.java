/*
 * Base for the app's SQLite wrappers. A subclass sets the asset, database and table names in
 * initNames. getDatabase then copies the bundled asset into the app's database directory if no
 * file is there yet, and opens it read-write. The open handle lives in one private field, and
 * close drops it, so the next getDatabase call runs initNames and openDatabase again. parseDate
 * turns stored text timestamps back into Date values for the subclasses.
 */
package app.database;

import app.helper.FileHelper;

import app.resources2.AppState;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DatabaseHelper {

    protected String assetName;

    protected String databaseName;

    protected String tableName;
    private SQLiteDatabase database;

    /**
     * Opening here makes initNames run on the subclass before the subclass constructor body, so
     * initNames may only assign the name fields and must not read subclass state.
     */
    protected DatabaseHelper() {

        getDatabase();
    }

    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {

        int len;
        // Reads in 1024-byte chunks until read returns -1. Writing only len bytes matters because
        // the last chunk is usually shorter than the buffer.
        byte[] buf = new byte[1024];

        while ((len = inputStream.read(buf)) != -1) {

            outputStream.write(buf, 0, len);
        }
    }

    protected abstract void initNames();

    protected void openDatabase() {

        Context context = AppState.getInstance().getContext();

        // The asset is copied only when no database file exists yet, so a file already on the
        // device, with rows added since, is not overwritten here.
        if (!FileHelper.getInstance().databaseExists(context, databaseName)) {

            copyAssetToFile(context, assetName, databaseName);
        }

        database = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    protected void copyAssetToFile(Context context, String assetName, String filename) {

        AssetManager am = context.getAssets();

        try {

            InputStream inputStream = am.open(assetName);

            try {

                File file = FileHelper.getInstance().getDatabaseFile(context, filename);

                file.createNewFile();

                FileOutputStream outputStream = new FileOutputStream(file);

                try {

                    copyStream(inputStream, outputStream);

                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }

        } catch (IOException e) {

            // Copy failures remove the partial file and become unchecked, so the open fails
            // instead of going on with a partial file.
            FileHelper.getInstance().getDatabaseFile(context, filename).delete();
            throw new RuntimeException(e);
        }
    }

    protected Date parseDate(String dbDate) {

        // A new parser is made per call, since SimpleDateFormat is not thread-safe. Text that does
        // not match the pattern gives null rather than an exception.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;

        try {

            date = parser.parse(dbDate);

        } catch (ParseException e) {

            return null;
        }

        return date;
    }

    public void close() {

        if (database != null) {

            database.close();
            database = null;
        }
    }

    public SQLiteDatabase getDatabase() {

        // The empty-name check also makes a helper whose names were never set run initNames before
        // opening.
        if (database == null || TextUtils.isEmpty(databaseName)) {

            initNames();

            openDatabase();
        }

        return database;
    }
}
