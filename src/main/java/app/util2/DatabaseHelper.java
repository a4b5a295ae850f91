/*
 * Copies a bundled asset into the app's database directory, and checks for or deletes that
 * database file. Every method finds the file through getDatabaseFile, which also creates the
 * database directory if it is missing. So even a plain existence check can create that directory.
 */
package app.util2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper {
    public static DatabaseHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void copyDatabaseFromAssets(Context context, String assetFilename, String databaseName) {
        try {
            // Each stream is closed in its own finally block, input last, so both close even when
            // the copy fails part way.
            InputStream myInput = context.getAssets().open(assetFilename);
            try {
                // Path to the just created empty db
                File outDbFile = getInstance().getDatabaseFile(context, databaseName);
                // createNewFile leaves an existing file alone, but the FileOutputStream below
                // truncates it, so a copy always replaces whatever database was there.
                outDbFile.createNewFile();

                // Open the empty db as the output stream
                OutputStream myOutput = new FileOutputStream(outDbFile);
                try {
                    // Transfer bytes from the input file to the output file
                    copyStream(myInput, myOutput);

                    //Close the streams
                    myOutput.flush();
                } finally {
                    myOutput.close();
                }
            } finally {
                myInput.close();
            }
        } catch (IOException io) {
            // A read or write failure inside copyStream is rethrown as the original IOException.
            // It reaches this catch and is wrapped the same way as a failure to open the asset.
            throw new RuntimeException(io);
        }
    }

    public File getDatabaseFile(Context context, String databaseName) {
        File databaseFile = context.getDatabasePath(databaseName).getParentFile();

        if (!databaseFile.exists()) {
            databaseFile.mkdirs();
        }

        return context.getDatabasePath(databaseName);
    }

    public boolean databaseExists(Context context, String databaseName) {
        File databaseFile = getDatabaseFile(context, databaseName);

        return databaseFile.exists();
    }

    public void deleteDatabase(Context context, String databaseName) {
        File databaseFile = getDatabaseFile(context, databaseName);

        if (databaseFile.exists()) {
            databaseFile.delete();
        }
    }

    // Copy the bytes from the input stream to the output stream
    private void copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 only at end of stream, and each pass writes just the bytes filled; a
            // 2348-byte asset is written as 1024, 1024, then 300.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged
        // without being declared. The RuntimeException return type only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }

    private static class InstanceHolder {
        public static final DatabaseHelper instance = new DatabaseHelper();
    }
}
