/*
 * Looks up single settings in the config_key_value table of the local configuration database,
 * matched by key together with city, ct and app, and reads the stored config version. All lookups
 * go through one shared instance. Each method closes its cursor and then calls close() before
 * returning, and any error is printed and turned into a null result.
 */
package app.localdb;

import android.database.Cursor;
import android.text.TextUtils;

import app.database.DatabaseHelper;

import com.syratro.syratro.model.ConfigKeyValueItem;

import session.AppSession;

public class ConfigKeyValueDao extends DatabaseHelper {
	
	/**
	 * Lazy holder: the instance is built on the first getInstance call, once, under the JVM's
	 * class-initialization lock.
	 */
	private static abstract class InstanceHolder {
        public static ConfigKeyValueDao instance = new ConfigKeyValueDao();
    }


	// singleton
	public static ConfigKeyValueDao getInstance() {
        return InstanceHolder.instance;
	}

	@Override
	protected void initNames() {
		
		databaseName = AppSession.getInstance().getDatabaseFolder() + "user_config_sqlite.sqlite";
		assetName = "user_config_sqlite.sqlite";
		tableName = "config_key_value";
	}
	
	public ConfigKeyValueItem findConfigItem(String configKey, String ct, String app, String cityId) {
		ConfigKeyValueItem item = null;
		Cursor c = null;
		
		try {
			// TextUtils.isEmpty is true for null or an empty string, so a missing ct, app or city
			// id becomes "-1" and matches only rows that store -1 in that column.
			if (TextUtils.isEmpty(ct)) {
				ct = "-1";
			}
			
			if (TextUtils.isEmpty(app)) {
				app = "-1";
			}
			
			if (TextUtils.isEmpty(cityId)) {
				cityId = "-1";
			}
			
			String sql = "SELECT * FROM " + tableName + " WHERE config_key = ? AND city_id = ? AND ct = ? AND app = ?";
			// configKey gets no default, and a null key makes argument binding throw, which the
			// catch turns into a null return. Only the first matching row is read.
			c = getDatabase().rawQuery(sql, new String[] {configKey, cityId, ct, app});
			
			 if (c != null && c.moveToFirst()) {
	

				 	item = new ConfigKeyValueItem();
					
					
				 	item.setId(c.getString(c.getColumnIndexOrThrow("id")));
				 	item.setApp(c.getString(c.getColumnIndexOrThrow("app")));
					item.setCity_id(c.getString(c.getColumnIndexOrThrow("city_id")));
					item.setCt(c.getString(c.getColumnIndexOrThrow("ct")));
					item.setConfig_type(c.getString(c.getColumnIndexOrThrow("config_type")));
				 	item.setConfig_key(c.getString(c.getColumnIndexOrThrow("config_key")));
					item.setConfig_value(c.getString(c.getColumnIndexOrThrow("config_value")));
					item.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));

		
			}
					
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close();
		}
		
		return item;
	}
	
	
	
	public ConfigKeyValueItem findConfigItemForCurrentCity(String configKey, String ct, String app) {
		ConfigKeyValueItem item = null;
		Cursor c = null;
		
		// This is read outside the try, so anything thrown while fetching the current city reaches
		// the caller. Unlike findConfigItem, an empty city id is not replaced with -1.
		String cityId = AppSession.getInstance().getCurrentCity().getCityId();
		
		try {
			if (TextUtils.isEmpty(ct)) {
				ct = "-1";
			}
			
			if (TextUtils.isEmpty(app)) {
				app = "-1";
			}
			
			String sql = "SELECT * FROM " + tableName + " WHERE config_key = ? AND city_id = ? AND ct = ? AND app = ?";
			c = getDatabase().rawQuery(sql, new String[]{configKey, cityId, ct, app});
			
			 if (c != null && c.moveToFirst()) {

				 	item = new ConfigKeyValueItem();
					
				 	item.setId(c.getString(c.getColumnIndexOrThrow("id")));
				 	item.setApp(c.getString(c.getColumnIndexOrThrow("app")));
					item.setCity_id(c.getString(c.getColumnIndexOrThrow("city_id")));
					item.setCt(c.getString(c.getColumnIndexOrThrow("ct")));
					item.setConfig_type(c.getString(c.getColumnIndexOrThrow("config_type")));
				 	item.setConfig_key(c.getString(c.getColumnIndexOrThrow("config_key")));
					item.setConfig_value(c.getString(c.getColumnIndexOrThrow("config_value")));
					item.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));

			}
					
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close();
		}
		
		return item;
	}

	public String getConfigVersion() {
		String ver = null;
		
		Cursor c = null;
		
		try {
			String sql = "SELECT * FROM " + tableName + " WHERE config_key = ?";
			// Filters on the key alone, so if several config_version rows exist across cities or
			// apps, the first one SQLite returns wins; null when none exists.
			c = getDatabase().rawQuery(sql, new String[]{"config_version"});
			
			 if (c != null && c.moveToFirst()) {
	
				 ver = c.getString(c.getColumnIndexOrThrow("config_value"));
			}
					
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close();
		}

		return ver;
	}
}
