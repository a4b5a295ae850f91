/*
 * Stores and looks up ride history rows in the HISTORY table of History.db through one shared
 * instance. Every public method opens the database via getDatabase, runs one parameterized
 * statement and closes it again in finally, so no handle stays open between calls. Errors inside
 * the statements are printed and swallowed: inserts silently do nothing, and reads return an empty
 * list or null. findNearbyRecord matches a trip against stored ones by a time window plus either
 * nearby coordinates or an equal address.
 */
package app.database;

import app.helper.Logger;

import app.resources2.DateFormats;

import android.database.Cursor;

import com.syratro.syratro.model.HistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryDatabase extends DatabaseHelper {

    /**
     * The holder class is only loaded on the first getInstance call, so the instance, and with it
     * the copy and open of the database file, is created lazily and once under the JVM's
     * class-initialization locking.
     */
    private abstract static class InstanceHolder {

        public static HistoryDatabase INSTANCE = new HistoryDatabase();
    }

    public static HistoryDatabase getInstance() {

        return InstanceHolder.INSTANCE;
    }

    @Override
    protected void initNames() {

        databaseName = "History.db";
        assetName = "History.db";
        tableName = "HISTORY";
    }

    public void addRecord(String bid, String pickupAddr, String pickupLat, String pickupLng, String dropOffAddr, String dropOffLat, String dropOffLng, String pickupTime) {

        try {

            String sql = "INSERT INTO " + tableName +
                    " (bid,pickup_address,pickup_latitude,pickup_longitude,dropoff_address,dropoff_latitude,dropoff_longitude,pickup_time)" +
                    " VALUES (?,?,?,?,?,?,?,?)";

            Object[] params = new Object[]{bid, pickupAddr, pickupLat, pickupLng, dropOffAddr, dropOffLat, dropOffLng, pickupTime};

            Logger.getInstance().log("addRecord @ " + pickupTime);

            // Values go in as bind arguments, so addresses containing quotes need no escaping.
            // Coordinates and the time are stored as the caller's strings.
            getDatabase().execSQL(sql, params);

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            // Runs on success and failure alike, so the handle is dropped and the next call
            // reopens the file.
            close();
        }
    }

    public List<HistoryItem> getAllRecords() {

        List<HistoryItem> historyItems = new ArrayList<>();
        Cursor cursor = null;

        try {

            String sql = "SELECT * FROM " + tableName;

            cursor = getDatabase().rawQuery(sql, new String[]{});

            if (cursor != null && cursor.moveToFirst()) {

                do {

                    // Only bid, the two addresses and pickup_time are mapped, and the coordinate
                    // columns stay unread. A pickup_time that does not parse leaves a null time on
                    // the item.
                    HistoryItem historyItem = new HistoryItem();
                    historyItem.setBid(cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                    historyItem.setPickupAddress(cursor.getString(cursor.getColumnIndexOrThrow("pickup_address")));
                    historyItem.setDropOffAddress(cursor.getString(cursor.getColumnIndexOrThrow("dropoff_address")));
                    historyItem.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));

                    historyItems.add(historyItem);

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            // A failure part-way through returns the items read so far, not an empty list.
            ex.printStackTrace();

        } finally {

            if (cursor != null) {

                cursor.close();
            }

            close();
        }

        return historyItems;
    }

    public HistoryItem findNearbyRecord(String pickupAddr, String pickupLat, String pickupLng, String dropOffAddr, String dropOffLat, String dropOffLng, Date pickupTime) {

        Cursor cursor = null;

        // Checked before anything is opened, so a missing time returns null with no query.
        if (pickupTime == null) {

            return null;
        }

        // Parsed outside the try, so a null or non-numeric coordinate throws to the caller instead
        // of being printed and turned into null.
        double pickupLatVal = Double.parseDouble(pickupLat);
        double pickupLngVal = Double.parseDouble(pickupLng);

        double dropOffLatVal = Double.parseDouble(dropOffLat);
        double dropOffLngVal = Double.parseDouble(dropOffLng);

        Calendar fromTime = Calendar.getInstance();
        fromTime.setTime(pickupTime);
        // Example: a pickup at 10:00 gives bounds of 09:45 and 10:15, and BETWEEN includes both
        // ends.
        fromTime.add(Calendar.MINUTE, -15);

        String fromTimeSqlParam = DateFormats.DATE_TIME_FORMAT.format(fromTime.getTime());

        Calendar toTime = Calendar.getInstance();
        toTime.setTime(pickupTime);
        toTime.add(Calendar.MINUTE, +15);

        String toTimeSqlParam = DateFormats.DATE_TIME_FORMAT.format(toTime.getTime());

        Logger.getInstance().log("getRoughlyNearbyRecord @ " + fromTimeSqlParam + " > " + toTimeSqlParam);

        try {

            // select all within (pickup_time-15mins, pickup_time+15mins)
            // AND (pickup location within 0.01 degrees OR dropoff location within 0.01 degrees OR same pickup address OR same dropoff address)
            String
                    sql = "SELECT * FROM " + tableName

                    + " WHERE pickup_time BETWEEN ? AND ?" +

                    " AND ((pickup_latitude BETWEEN ? AND ? AND pickup_longitude BETWEEN ? AND ?)" +
                    " OR (dropoff_latitude BETWEEN ? AND ? AND dropoff_longitude BETWEEN ? AND ?)" +
                    " OR pickup_address = ?" +
                    " OR dropoff_address = ?)" +

                    " ORDER BY id DESC";

            // The time bounds go in as formatted text, so the window only matches rows whose
            // stored pickup_time compares in the same order as DateFormats.DATE_TIME_FORMAT
            // output. Example: a pickup latitude of 1.30 searches 1.29 to 1.31.
            cursor = getDatabase().rawQuery(sql, new String[]{

                    fromTimeSqlParam,
                    toTimeSqlParam,

                    String.valueOf(pickupLatVal - 0.01),
                    String.valueOf(pickupLatVal + 0.01),
                    String.valueOf(pickupLngVal - 0.01),
                    String.valueOf(pickupLngVal + 0.01),

                    String.valueOf(dropOffLatVal - 0.01),
                    String.valueOf(dropOffLatVal + 0.01),
                    String.valueOf(dropOffLngVal - 0.01),
                    String.valueOf(dropOffLngVal + 0.01),

                    pickupAddr,
                    dropOffAddr
            });

            // With ORDER BY id DESC, only the matching row with the highest id is returned, and
            // the other matches are ignored.
            if (cursor != null && cursor.moveToFirst()) {

                HistoryItem historyItem = new HistoryItem();
                historyItem.setBid(cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                historyItem.setPickupAddress(cursor.getString(cursor.getColumnIndexOrThrow("pickup_address")));
                historyItem.setDropOffAddress(cursor.getString(cursor.getColumnIndexOrThrow("dropoff_address")));
                historyItem.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));

                return historyItem;
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (cursor != null) {

                cursor.close();
            }

            close();
        }

        return null;
    }
}
