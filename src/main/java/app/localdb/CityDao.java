/*
 * Reads city rows from the city table of the local configuration database into CityItem objects,
 * either one by id or several from a list of ids. Each row is completed by loadCityBounds, which
 * reads the city's map bounds, centre and zoom from config_key_value on the same database. A
 * single shared instance serves all calls. Each public lookup closes its cursor and then calls
 * close() in its finally block, so the bounds query must run before that.
 */
package app.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.syratro.syratro.model.CityItem;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

public class CityDao extends DatabaseHelper {
	
	/**
	 * Holder class: the JVM creates the instance only when getInstance first touches this class,
	 * and class initialization makes that happen once even across threads.
	 */
	private static abstract class InstanceHolder {
        public static CityDao instance = new CityDao();
    }


	// singleton
	public static CityDao getInstance() {
        return InstanceHolder.instance;
	}

	@Override
	protected void initNames() {
		
		// The folder from AppSession is concatenated directly with the file name, so that folder
		// string must carry its own trailing separator.
		databaseName = AppSession.getInstance().getDatabaseFolder() + "user_config_sqlite.sqlite";
		assetName = "user_config_sqlite.sqlite";
		tableName = "city";
	}

	public CityItem getCityById(String cityId) {
		CityItem item = null;
		Cursor c = null;
		
		try {
			SQLiteDatabase db = getDatabase();
			
			String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
			// The id is bound as a parameter and only the first matching row is read, so a
			// duplicate id still yields one item and no match leaves null.
			c = db.rawQuery(sql, new String[]{cityId});
			
			 if (c != null && c.moveToFirst()) {
	

					item = new CityItem();
					
					item.setId(c.getString(c.getColumnIndexOrThrow("id")));
					item.setCountry_code(c.getString(c.getColumnIndexOrThrow("country_code")));
					item.setCity_name(c.getString(c.getColumnIndexOrThrow("city_name")));
					item.setCurrency_id(c.getString(c.getColumnIndexOrThrow("currency_id")));
					item.setUtc(c.getString(c.getColumnIndexOrThrow("utc")));
					item.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
					item.setPriority(c.getString(c.getColumnIndexOrThrow("priority")));
					item.setGoogle_autocomplete_api(c.getString(c.getColumnIndexOrThrow("google_autocomplete_api")));
					item.setFb_country_code(c.getString(c.getColumnIndexOrThrow("fb_country_code")));
					item.setPay_mode(c.getString(c.getColumnIndexOrThrow("pay_mode")));
					item.setDomain_core(c.getString(c.getColumnIndexOrThrow("domain_core")));
					item.setDomain_temp(c.getString(c.getColumnIndexOrThrow("domain_temp")));
					item.setDomain_file(c.getString(c.getColumnIndexOrThrow("domain_file")));
					
					// Must run here while the database is open; loadCityBounds never calls close()
					// and leaves that to this method's finally block.
					item = loadCityBounds(item.getId(), item);
			}
					
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller gets null when no item was built.
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close();
		}
		
		return item;
	}
	

	public List getCitiesByIds(String cityIds) {

		List items = new ArrayList();
		
		Cursor c = null;
		
		try {
			SQLiteDatabase db = getDatabase();
			
			// cityIds goes into the IN list as written, not as bound parameters, so it must
			// already be comma-separated SQL values; for example "3,7" gives IN (3,7).
			String sql = "SELECT * FROM " + tableName + " WHERE id IN (" + cityIds + ")";
			c = db.rawQuery(sql, new String[0]);
			

			
			 // There is no ORDER BY, so the order is whatever SQLite returns rather than the order
			 // of the ids passed in; ids with no row are simply absent.
			 if (c != null && c.moveToFirst()) {
	
				 do {
				

					 CityItem item = new CityItem();
						
						item.setId(c.getString(c.getColumnIndexOrThrow("id")));
						item.setCountry_code(c.getString(c.getColumnIndexOrThrow("country_code")));
						item.setCity_name(c.getString(c.getColumnIndexOrThrow("city_name")));
						item.setCurrency_id(c.getString(c.getColumnIndexOrThrow("currency_id")));
						item.setUtc(c.getString(c.getColumnIndexOrThrow("utc")));
						item.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
						item.setPriority(c.getString(c.getColumnIndexOrThrow("priority")));
						item.setGoogle_autocomplete_api(c.getString(c.getColumnIndexOrThrow("google_autocomplete_api")));
						item.setFb_country_code(c.getString(c.getColumnIndexOrThrow("fb_country_code")));
						item.setPay_mode(c.getString(c.getColumnIndexOrThrow("pay_mode")));
						item.setDomain_core(c.getString(c.getColumnIndexOrThrow("domain_core")));
						item.setDomain_temp(c.getString(c.getColumnIndexOrThrow("domain_temp")));
						item.setDomain_file(c.getString(c.getColumnIndexOrThrow("domain_file")));
						
						item = loadCityBounds(item.getId(), item);
						
						items.add(item);

				} while (c.moveToNext());
			}
					
		} catch (Exception e) {
			// An exception stops the loop and the list keeps only the cities added before it; a
			// failure on the third row returns two items. The list itself is never null.
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close();
		}
		
		return items;
		
	}
	
	
	/**
	 * Fills the seven bounds fields of item and returns the same object. Each scalar subquery
	 * picks the value for one config_key and this city_id, and gives null when that key is missing
	 * for the city.
	 */
	private CityItem loadCityBounds(String cityId, CityItem item) {
		String sql =  "SELECT ";
		sql += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_lower_latitude' AND city_id = ?) AS city_lower_latitude,";
		sql += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_lower_longitude' AND city_id = ?) AS city_lower_longitude,";
		sql += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_upper_latitude' AND city_id = ?) AS city_upper_latitude,";
		sql += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_upper_longitude' AND city_id = ?) AS city_upper_longitude,";
		sql += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_center_latitude' AND city_id = ?) AS city_center_latitude,";
		sql += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_center_longitude' AND city_id = ?) AS city_center_longitude,";
		sql += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_zoom_level' AND city_id = ?) AS city_zoom_level ";			
		// The outer FROM yields one row per config_key_value row, each carrying the same seven
		// values, so only the first is read. An empty table gives no row, and item comes back
		// unchanged.
		sql += "FROM config_key_value";
		
		Cursor values = getDatabase().rawQuery(sql, new String[]{cityId, cityId, cityId, cityId, cityId, cityId, cityId});
		try {
		if (values != null && values.moveToFirst()) {
			item.setCity_lower_lat(values.getString(values.getColumnIndexOrThrow("city_lower_latitude")));
			item.setCity_lower_long(values.getString(values.getColumnIndexOrThrow("city_lower_longitude")));
			item.setCity_upper_lat(values.getString(values.getColumnIndexOrThrow("city_upper_latitude")));
			item.setCity_upper_long(values.getString(values.getColumnIndexOrThrow("city_upper_longitude")));
			item.setCity_center_lat(values.getString(values.getColumnIndexOrThrow("city_center_latitude")));
			item.setCity_center_long(values.getString(values.getColumnIndexOrThrow("city_center_longitude")));
			item.setCity_zoom_level(values.getString(values.getColumnIndexOrThrow("city_zoom_level")));
		}
		} finally {
			// Only the cursor is closed here; exceptions from the query pass up to the public
			// caller's catch.
			if (values != null)
				values.close();
		}
		
		return item;
	}

}
