/*
 * Hashes files and manages one database file per name in the app's database directory.
 * copyAssetToDatabase streams a bundled asset into the path resolved by getDatabaseFile, which
 * also creates the parent directory. databaseExists and deleteDatabase resolve the path the same
 * way, so all three act on the same file for a given name.
 */
package app.helper;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileHelper {
    public FileHelper() {
    }

    public static FileHelper getInstance() {
        return FileHelper.Holder.instance;
    }

    private static abstract class Holder {
        public static final FileHelper instance = new FileHelper();
    }

    /**
     * Reads the file in 1 KB chunks into the named MessageDigest and then writes each byte as two
     * lowercase hex digits, so a 16-byte MD5 result becomes 32 characters. An unknown algorithm or
     * any read error returns null.
     */
    public String computeDigest(File file, String algorithm) {
        String digestString = null;
        try {
            MessageDigest digest = null;
            digest = MessageDigest.getInstance(algorithm);

            FileInputStream fis = new FileInputStream(file);
            try {
                byte[] byteArray = new byte[1024];
                int bytesCount = 0;
                while ((bytesCount = fis.read(byteArray)) != -1) {
                    digest.update(byteArray, 0, bytesCount);
                }
            } finally {
                fis.close();
            }
            byte[] bytes = digest.digest();

            StringBuilder sb = new StringBuilder();
            for(int i=0; i< bytes.length ;i++)
            {
                // The formatter treats a negative byte as unsigned, so byte -1 becomes "ff" rather
                // than a sign-extended value.
                sb.append(String.format("%02x", bytes[i]));
            }

            digestString = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return digestString;
    }

    /**
     * dbName is the asset path and fileName is the target database name. IO failures are rethrown
     * unchecked, so a missing asset reaches the caller as a RuntimeException.
     */
    public void copyAssetToDatabase(Context context, String dbName, String fileName) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(dbName);  //  asset file name
            try {
                //copy this DB file from asset
                File newDb = FileHelper.getInstance().getDatabaseFile(context, fileName);
                // createNewFile does nothing if the file exists, and FileOutputStream then
                // truncates it, so an older copy is fully replaced.
                newDb.createNewFile();
                OutputStream outputStream = new FileOutputStream(newDb);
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
            throw new RuntimeException(e);
        }
    }

    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        // InputStream returns 0 only for a zero-length buffer, so with 1024 bytes this loop ends
        // at end of stream (-1).
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
    }

    /**
     * Creating the parent of the platform database path first lets the asset copy create the file
     * on a fresh install.
     */
    public File getDatabaseFile(Context context, String fileName) {
        String databasePath = context.getDatabasePath(fileName).getParent();

        File dir = new File(databasePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return context.getDatabasePath(fileName);
    }

    public boolean databaseExists(Context context, String fileName) {
        boolean isExists = false;

        File databaseFile = getDatabaseFile(context, fileName);

        if (databaseFile.exists()) {
            isExists = true;
        }

        return isExists;
    }

    public void deleteDatabase(Context context, String fileName) {
        File databaseFile = getDatabaseFile(context, fileName);

        if (databaseFile.exists()) {
            databaseFile.delete();
        }
    }
}
