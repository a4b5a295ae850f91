/*
 * Lists hotline rows for a city, either narrowed by ct and team or for all of them, from the
 * versioned config database. It joins car_type and city to get the image name and country code.
 * Both finders restrict hotline.app to the fixed value "31", group by hotline.id, and map each row
 * to a HotlineItem. findByCity also joins the car type's localized description, using the
 * customer's language id from AppPreferences. As in the other DAOs, the cursor and database are
 * closed in finally, and errors leave a possibly partial list.
 */
package app.dao;

import android.database.Cursor;

import com.syratro.syratro.model.HotlineItem;

import java.util.ArrayList;
import java.util.List;

import app.database.AssetDatabase;
import app.config2.AppPreferences;
import app.util2.Logger;

public class HotlineDao extends AssetDatabase {

    private static class HotlineHolder {
        /**
         * Created lazily and only once when getInstance first loads the holder class.
         */
        public static HotlineDao instance = new HotlineDao();
    }

    public static HotlineDao getInstance() {
        return HotlineHolder.instance;
    }

    @Override
    protected void configure() {
        databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        tableName = "hotline";
    }
    
    /* public method */
    public List<HotlineItem> findByCityCtTeam(String cityId, String ct, String team) {

        Cursor c = null;
        // All four filters are exact matches. An empty list comes back when any of them finds
        // nothing or when the query throws.
        List<HotlineItem> hotlineItemList = new ArrayList<>();
        try {
            String sql = "SELECT hotline.id AS id, ";
            sql += " car_type.image_name_selected AS image, ";
            sql += " city.country_code AS country_code, ";
            sql += " hotline.tel_list AS tel_list, ";
            sql += " hotline.ct AS ct, ";
            sql += " hotline.team AS team FROM " + tableName;
            // LEFT JOIN keeps hotlines that have no matching car_type or city row; their image and
            // country_code then read as null.
            sql += " LEFT JOIN car_type ON car_type.id = hotline.ct ";
            sql += " LEFT JOIN city ON city.id = hotline.city_id ";
            sql += " WHERE ";
            sql += " hotline.city_id = ? AND ";
            sql += " hotline.ct = ? AND ";
            sql += " hotline.team = ? AND ";
            sql += " hotline.app = ? ";

            // Collapses duplicate rows that the joins could produce, leaving one row per hotline
            // id.
            sql += " GROUP BY hotline.id";

            // Bind order follows the placeholders: city id, ct, team, then the fixed app value.
            c = getDatabase().rawQuery(sql, new String[]{ cityId,  ct, team, "31" });

            if(c != null && c.moveToFirst()){

                do{
                    HotlineItem hotlineItem = new HotlineItem();
                    hotlineItem.setId(c.getString(c.getColumnIndex("id")));
                    hotlineItem.setCt(c.getString(c.getColumnIndex("ct")));
                    hotlineItem.setCountry_code(c.getString(c.getColumnIndex("country_code")));
                    hotlineItem.setTel_list(c.getString(c.getColumnIndex("tel_list")));
                    hotlineItem.setTeam(c.getString(c.getColumnIndex("team")));
                    hotlineItemList.add(hotlineItem);
                } while(c.moveToNext());

            }
            Logger.getInstance().log("cursor " + c.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            closeDatabase();
        }
        
        return hotlineItemList;
    }

    public List<HotlineItem> findByCity(String cityId) {

        Cursor c = null;
        // Returns every hotline of the city for the fixed app value, across all ct and team
        // values, each with its image and localized car type description.
        List<HotlineItem> hotlineItemList = new ArrayList<>();
        try {
            String sql = "SELECT hotline.id AS id, ";
            sql += " car_type.image_name_selected AS image, ";

            sql += " language_key_value.lang_desc AS lang_desc, ";
            sql += " city.country_code AS country_code, ";
            sql += " hotline.tel_list AS tel_list, ";
            sql += " hotline.ct AS ct, ";
            sql += " hotline.team AS team FROM " + tableName;
            sql += " LEFT JOIN car_type ON car_type.id = hotline.ct ";
            sql += " LEFT JOIN city ON city.id = hotline.city_id ";
            // Joins the car type's description in the user's language only, one row per car type.
            sql += " LEFT JOIN language_key_value ON language_key_value.lang_value = car_type.id ";
            // The language filter sits in the ON clause rather than in WHERE, so a car type with
            // no text in that language still yields its hotline, with lang_desc null.
            sql += " AND language_key_value.lang_type = 'car_type' AND language_key_value.lang = ? ";
            sql += " WHERE ";
            sql += " hotline.city_id = ? AND ";
            sql += " hotline.app = ? ";

            // Grouping keeps one row per hotline, even if several language rows match the same car
            // type.
            sql += " GROUP BY hotline.id";

            // Bind order is the language id, city_id, then the fixed app value "31".
            c = getDatabase().rawQuery(sql, new String[]{ AppPreferences.getInstance().getCustomer().getLanguageId(), cityId, "31" });

            if(c != null && c.moveToFirst()){

                do{
                    HotlineItem hotlineItem = new HotlineItem();
                    hotlineItem.setId(c.getString(c.getColumnIndex("id")));
                    hotlineItem.setCt(c.getString(c.getColumnIndex("ct")));
                    hotlineItem.setImage(c.getString(c.getColumnIndex("image")));

                    hotlineItem.setLang_desc(c.getString(c.getColumnIndex("lang_desc")));
                    hotlineItem.setCountry_code(c.getString(c.getColumnIndex("country_code")));
                    hotlineItem.setTel_list(c.getString(c.getColumnIndex("tel_list")));
                    hotlineItem.setTeam(c.getString(c.getColumnIndex("team")));
                    hotlineItemList.add(hotlineItem);
                } while(c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            closeDatabase();
        }

        return hotlineItemList;
    }
}
