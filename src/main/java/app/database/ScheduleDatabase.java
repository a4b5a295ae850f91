/*
 * Keeps schedule rows in the SCHEDULE table of Schedule.db through one shared instance; each row
 * ties a bid and a broadcast id to a pickup time and a start-to-end window. Dates are written with
 * DateFormats.DATE_TIME_FORMAT and read back through parseDate. Every method opens the database
 * via getDatabase, runs its statement and closes it in finally. Errors are printed and swallowed,
 * so callers see 0, null or an empty list instead of an exception.
 */
package app.database;

import app.helper.DateUtils;

import app.resources2.DateFormats;

import android.database.Cursor;

import com.syratro.syratro.model.ScheduleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleDatabase extends DatabaseHelper {

    /**
     * Created lazily on the first getInstance call, and building it opens or copies the database
     * file.
     */
    private abstract static class InstanceHolder {

        public static ScheduleDatabase INSTANCE = new ScheduleDatabase();
    }

    public static ScheduleDatabase getInstance() {

        return InstanceHolder.INSTANCE;
    }

    @Override
    protected void initNames() {

        databaseName = "Schedule.db";
        assetName = "Schedule.db";
        tableName = "SCHEDULE";
    }

    public int insertSchedule(String bid, int broadcastId, Date pickupTime, Date startTime, Date endTime) {

        Cursor cursor = null;

        try {

            String sql = "INSERT INTO " + tableName + " (bid,broadcast_id,pickup_time,start_time,end_time) VALUES (?,?,?,?,?)";
            // A null date makes format throw here, and the catch turns that into a return of 0
            // with nothing inserted.
            Object[] params = new Object[]{bid, broadcastId, DateFormats.DATE_TIME_FORMAT.format(pickupTime), DateFormats.DATE_TIME_FORMAT.format(startTime), DateFormats.DATE_TIME_FORMAT.format(endTime)};
            getDatabase().execSQL(sql, params);

            // retrieve ID of last inserted row
            sql = "SELECT id FROM " + tableName + " ORDER BY id DESC LIMIT 1";
            // Both getDatabase calls reach the same open handle, because close only runs in
            // finally. The id read back is the highest id in the table at that moment.
            cursor = getDatabase().rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {

                return cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (cursor != null) cursor.close();
            close();
        }

        // 0 means the insert or the read-back failed, or no row was found.
        return 0;
    }

    public List<ScheduleItem> getActiveSchedules() {

        List<ScheduleItem> scheduleItems = new ArrayList<ScheduleItem>();

        Cursor cursor = null;

        try {

            Date now = DateUtils.getInstance().getServerNow();

            String nowString = DateFormats.DATE_TIME_FORMAT.format(now);
            // Both comparisons are strict: with start 10:00 and end 11:00, a now of 10:30 matches,
            // while a now of exactly 10:00 or 11:00 does not. The same formatted now fills both
            // placeholders.
            String sql = "SELECT * FROM " + tableName + " WHERE start_time < ? AND ? < end_time";

            cursor = getDatabase().rawQuery(sql, new String[]{nowString, nowString});

            if (cursor.moveToFirst()) {

                do {

                    ScheduleItem scheduleItem = new ScheduleItem();
                    scheduleItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    scheduleItem.setBid(cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                    // broadcast_id is written as an int but read back as a string for the item.
                    scheduleItem.setBroadcastId(cursor.getString(cursor.getColumnIndexOrThrow("broadcast_id")));
                    // Each date that fails to parse becomes null on the item rather than skipping
                    // the row.
                    scheduleItem.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));
                    scheduleItem.setStartTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))));
                    scheduleItem.setEndTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))));

                    scheduleItems.add(scheduleItem);

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (cursor != null) cursor.close();
            close();
        }

        return scheduleItems;
    }

    public ScheduleItem findScheduleById(String id) {

        Cursor cursor = null;

        ScheduleItem scheduleItem = null;

        try {

            String sql = "SELECT * FROM " + tableName + " WHERE id = ?";

            // The id arrives as a string and is bound as text. Only the first matching row is
            // mapped, and null is returned when none match or the query fails.
            cursor = getDatabase().rawQuery(sql, new String[]{id});

            if (cursor != null && cursor.moveToFirst()) {

                scheduleItem = new ScheduleItem();
                scheduleItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                scheduleItem.setBid(cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                scheduleItem.setBroadcastId(cursor.getString(cursor.getColumnIndexOrThrow("broadcast_id")));
                scheduleItem.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));
                scheduleItem.setStartTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))));
                scheduleItem.setEndTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))));
            }
        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (cursor != null) cursor.close();
            close();
        }

        return scheduleItem;
    }

    public List<ScheduleItem> getAllSchedules() {

        List<ScheduleItem> scheduleItems = new ArrayList<ScheduleItem>();

        Cursor cursor = null;

        try {

            String sql = "SELECT * FROM " + tableName;

            // Returns every row in the order the database gives them. On an error part-way
            // through, the list holds the rows read so far.
            cursor = getDatabase().rawQuery(sql, null);

            if (cursor.moveToFirst()) {

                do {

                    ScheduleItem scheduleItem = new ScheduleItem();
                    scheduleItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    scheduleItem.setBid(cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                    scheduleItem.setBroadcastId(cursor.getString(cursor.getColumnIndexOrThrow("broadcast_id")));
                    scheduleItem.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));
                    scheduleItem.setStartTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))));
                    scheduleItem.setEndTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))));

                    scheduleItems.add(scheduleItem);

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (cursor != null) cursor.close();
            close();
        }

        return scheduleItems;
    }

    public List<ScheduleItem> getSchedulesByBid(String bid) {

        List<ScheduleItem> scheduleItems = new ArrayList<>();

        Cursor cursor = null;

        try {

            String sql = "SELECT * FROM " + tableName + " WHERE bid = ?";
            // Returns all rows for the bid, which may be several; an unknown bid gives an empty
            // list.
            cursor = getDatabase().rawQuery(sql, new String[]{bid});

            if (cursor.moveToFirst()) {

                do {

                    ScheduleItem scheduleItem = new ScheduleItem();
                    scheduleItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    scheduleItem.setBid(cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                    scheduleItem.setBroadcastId(cursor.getString(cursor.getColumnIndexOrThrow("broadcast_id")));
                    scheduleItem.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));
                    scheduleItem.setStartTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))));
                    scheduleItem.setEndTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))));

                    scheduleItems.add(scheduleItem);

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (cursor != null) cursor.close();
            close();
        }

        return scheduleItems;
    }

    public void deleteByBid(String bid) {

        try {

            // Removes every row with that bid in one statement, and the caller gets no count and
            // no error back.
            String sql = "DELETE FROM " + tableName + " WHERE bid = ?";
            Object[] params = new Object[]{bid};

            getDatabase().execSQL(sql, params);

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            close();
        }
    }

    public void updateBroadcastId(String id, int newBroadcastId) {

        try {

            String sql = "UPDATE " + tableName + " SET broadcast_id = ? WHERE id = ?";
            // The new broadcast id binds as an int and the row id as the caller's string. An id
            // matching no row changes nothing and reports nothing.
            Object[] params = new Object[]{newBroadcastId, id};

            getDatabase().execSQL(sql, params);

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            close();
        }
    }
}
