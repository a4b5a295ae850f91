-- History.db (assets): the bookings app.database.HistoryDatabase records; empty at install.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE HISTORY (id INTEGER PRIMARY KEY AUTOINCREMENT, bid TEXT, pickup_address TEXT,
  pickup_latitude REAL, pickup_longitude REAL, dropoff_address TEXT, dropoff_latitude REAL,
  dropoff_longitude REAL, pickup_time TEXT);
