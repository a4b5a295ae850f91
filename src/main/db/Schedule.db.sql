-- Schedule.db (assets): the scheduled pickups app.database.ScheduleDatabase keeps; empty at install.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE SCHEDULE (id INTEGER PRIMARY KEY AUTOINCREMENT, bid TEXT, broadcast_id INTEGER,
  pickup_time TEXT, start_time TEXT, end_time TEXT);
