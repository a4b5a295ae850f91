/*
 * Gives subclasses a lazily opened SQLite database that is copied from a bundled asset the first
 * time its file is missing on the device. A subclass sets the database and table names in
 * configure(), which getDatabase() calls before openDatabase() whenever no connection is open.
 * countRows() uses that connection and then closes it, so the next call reopens it.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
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

import app.ui.attrs.AppSession;
import app.util2.DatabaseHelper;

public abstract class AssetDatabase {

    /**
     * Both names are expected to be set by configure(); countRows() splices tableName directly
     * into its SQL text.
     */
    protected String databaseName;
    protected String tableName;
    private SQLiteDatabase database;

    // Opens the database right away; getDatabase() asks the subclass for its names first.
    protected AssetDatabase() {
        // As a result, configure() runs before any subclass field initializers or constructor
        // body.
        getDatabase();
    }

    protected abstract void configure();

    public SQLiteDatabase getDatabase() {
        // An empty database name also forces configure() and a reopen, even while a connection is
        // held.
        if (database == null || TextUtils.isEmpty(databaseName)) {
            configure();
            openDatabase();
        }
        return database;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    // Copies the bundled database out of the assets on first use, then opens it.
    protected void openDatabase() {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        if (!helper.databaseExists(AppSession.getInstance().getContext(), databaseName)) {
            // Every subclass is seeded from this same asset, whatever its own database name.
            copyAssetToFile(AppSession.getInstance().getContext(), "user_config_sqlite.sqlite", databaseName);
        }
        // OPEN_READWRITE without a create flag needs the file to exist already, which the copy
        // above ensures.
        database = SQLiteDatabase.openDatabase(AppSession.getInstance().getContext().getDatabasePath(databaseName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public int countRows() {
        Cursor cursor = null;
        int rowCount = 0;
        try {
            String query = "SELECT COUNT(*) FROM " + tableName;
            cursor = getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                rowCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The connection is closed even on success, and any error yields 0 instead of an
            // exception.
            closeDatabase();
        }
        return rowCount;
    }

    protected void copyAssetToFile(Context context, String assetFileName, String outputFileName) {
        try {
            InputStream in = context.getAssets().open(assetFileName);
            try {
                File outFile = DatabaseHelper.getInstance().getDatabaseFile(context, outputFileName);
                outFile.createNewFile();
                OutputStream out = new FileOutputStream(outFile);
                try {
                    copyStream(in, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A failed copy removes the partial file and becomes an unchecked exception, so it
            // propagates out of getDatabase() and the constructor.
            DatabaseHelper.getInstance().getDatabaseFile(context, outputFileName).delete();
            throw new RuntimeException(e);
        }
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // A 2500-byte asset is written as 1024, 1024 and 452 bytes, since each write passes only
        // the count just read.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    protected Date parseDate(String dateStr) {
        try {
            // A new formatter is built on each call and uses the default time zone; unparseable
            // text returns null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }
}
