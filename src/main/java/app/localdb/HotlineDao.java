/*
 * Lists hotline rows for a city from the local configuration database, joined with car_type and
 * city to add the car image and country code. The city-only variant also adds the car type's
 * description in the customer's language. Both queries bind a fixed app value of "31" and return a
 * new list that stays empty when nothing matches or an error occurs. Each call closes its cursor
 * and then calls close() in its finally block.
 */
package app.localdb;

import android.database.Cursor;

import app.database.DatabaseHelper;
import app.helper.Logger;

import com.syratro.syratro.model.HotlineItem;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

public class HotlineDao extends DatabaseHelper {
	
	private static abstract class InstanceHolder {
        public static HotlineDao instance = new HotlineDao();
    }


	// singleton
	public static HotlineDao getInstance() {
        return InstanceHolder.instance;
	}

	@Override
	protected void initNames() {
		
		databaseName = AppSession.getInstance().getDatabaseFolder() + "user_config_sqlite.sqlite";
		assetName = "user_config_sqlite.sqlite";
		tableName = "hotline";
	}

	/**
	 * Filters on city, car type and team together. The selected image column is not copied into
	 * the items.
	 */
	public List listHotlines(String cityId, String ct, String team) {
		
		List hotlines = new ArrayList();
		Cursor c = null;
		
		try {
			
			String sql = "";
			sql += "SELECT hotline.id AS id, ";
			sql += " car_type.image_name_selected AS image, ";
			sql += " city.country_code AS country_code, ";
			sql += " hotline.tel_list AS tel_list, ";
			sql += " hotline.ct AS ct, ";
			sql += " hotline.team AS team FROM " + tableName;
			// LEFT JOINs keep a hotline even without a matching car_type or city, leaving image or
			// country_code null.
			sql += " LEFT JOIN car_type ON car_type.id = hotline.ct ";
			sql += " LEFT JOIN city ON city.id = hotline.city_id ";
			sql += " WHERE ";
			sql += " hotline.city_id = ? AND ";
			sql += " hotline.ct = ? AND ";
			sql += " hotline.team = ? AND ";
			sql += " hotline.app = ? ";
			// GROUP BY collapses rows multiplied by the joins, so each hotline id appears once.
			sql += " GROUP BY hotline.id";
			c = getDatabase().rawQuery(sql, new String[] {cityId, ct, team, "31"});

			 if (c != null && c.moveToFirst()) {	

					do {

						HotlineItem item = new HotlineItem();
						
						item.setId(c.getString(c.getColumnIndexOrThrow("id")));
						item.setCt(c.getString(c.getColumnIndexOrThrow("ct")));
						item.setCountry_code(c.getString(c.getColumnIndexOrThrow("country_code")));
						item.setTel_list(c.getString(c.getColumnIndexOrThrow("tel_list")));
						item.setTeam(c.getString(c.getColumnIndexOrThrow("team")));

						hotlines.add(item);

						
					} while (c.moveToNext());
				}
			 
			 // Runs after the loop while the cursor is still open, and logs the number of matching
			 // rows.
			 Logger.getInstance().log("cursor " + c.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close();
		}

		return hotlines;
	}
	
	
/**
 * lang_desc is the car type's description in the customer's language. Never returns null.
 */
public List listHotlinesByCity(String cityId) {
		
		List hotlines = new ArrayList();
		Cursor c = null;
		
		try {
			String sql = "";
			sql += "SELECT hotline.id AS id, ";
			sql += " car_type.image_name_selected AS image, ";
			sql += " language_key_value.lang_desc AS lang_desc, ";
			sql += " city.country_code AS country_code, ";
			sql += " hotline.tel_list AS tel_list, ";
			sql += " hotline.ct AS ct, ";
			sql += " hotline.team AS team FROM " + tableName;
			sql += " LEFT JOIN car_type ON car_type.id = hotline.ct ";
			sql += " LEFT JOIN city ON city.id = hotline.city_id ";
			sql += " LEFT JOIN language_key_value ON language_key_value.lang_value = car_type.id ";
			// The language test sits in the ON clause rather than WHERE, so a hotline with no
			// translation is still returned, with a null lang_desc.
			sql += " AND language_key_value.lang_type = 'car_type' AND language_key_value.lang = ? ";
			sql += " WHERE ";
			sql += " hotline.city_id = ? AND ";
			sql += " hotline.app = ? ";
			sql += " GROUP BY hotline.id";
			// Bind order follows the ? markers in the text. The language id comes first because
			// the JOIN's marker precedes the WHERE clause.
			c = getDatabase().rawQuery(sql, new String[] {AppSession.getInstance().getCustomer().getLanguageId(), cityId, "31"});

			 if (c != null && c.moveToFirst()) {	

					do {

						HotlineItem item = new HotlineItem();
						
						item.setId(c.getString(c.getColumnIndexOrThrow("id")));
						item.setCt(c.getString(c.getColumnIndexOrThrow("ct")));
						item.setImage(c.getString(c.getColumnIndexOrThrow("image")));
						item.setLang_desc(c.getString(c.getColumnIndexOrThrow("lang_desc")));
						item.setCountry_code(c.getString(c.getColumnIndexOrThrow("country_code")));
						item.setTel_list(c.getString(c.getColumnIndexOrThrow("tel_list")));
						item.setTeam(c.getString(c.getColumnIndexOrThrow("team")));

						hotlines.add(item);

						
					} while (c.moveToNext());
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close();
		}

		return hotlines;
	}


}
