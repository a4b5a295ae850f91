/*
 * Fetches one localized text row from language_key_value for the customer's current language and a
 * given lang_type, optionally narrowed by key and value. The language id is read from the customer
 * stored in AppPreferences. The WHERE clause and its bind array are built together in each of
 * three branches, so the placeholders and arguments line up. Only the first matching row is
 * mapped, and the cursor and database are closed in finally.
 */
package app.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syratro.syratro.model.LanguageKeyValueItem;

import app.database.AssetDatabase;
import app.config2.AppPreferences;

public class LanguageKeyValueDao extends AssetDatabase {

    private static class LanguageKeyValueHolder {
        public static LanguageKeyValueDao instance = new LanguageKeyValueDao();
    }

    public static LanguageKeyValueDao getInstance() {
        return LanguageKeyValueHolder.instance;
    }

    @Override
    protected void configure() {
        databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        tableName = "language_key_value";
    }
    
    /* public method */
    public LanguageKeyValueItem findKeyValue(String lang_type, String lang_key, String lang_value) {

        Cursor c = null;
        // Stays null when no row matches or when the query throws.
        LanguageKeyValueItem languageKeyValueItem = null;
        try {
            String sql = "SELECT * FROM " + tableName;

            String[] selectionArg;
            // lang_value only counts when lang_key is also set. With key "k" and value "", the
            // second branch applies. With key "" and value "v", the third branch applies and the
            // value is ignored.
            if (!TextUtils.isEmpty(lang_key) && !TextUtils.isEmpty(lang_value)) {
                sql += " WHERE lang = ? AND lang_type = ? AND lang_key = ? AND lang_value = ?";
                // Bind order follows the placeholders: language id, type, key, value.
                selectionArg = new String[]{AppPreferences.getInstance().getCustomer().getLanguageId(),
                        lang_type, lang_key, lang_value};
            } else if (!TextUtils.isEmpty(lang_key)){
                sql += " WHERE lang = ? AND lang_type = ? AND lang_key = ?";
                selectionArg = new String[]{AppPreferences.getInstance().getCustomer().getLanguageId(),
                        lang_type, lang_key};
            } else {
                // With no key given, any row of that type in the language may come back first,
                // since the query has no ORDER BY.
                sql += " WHERE lang = ? AND lang_type = ?";
                selectionArg = new String[]{AppPreferences.getInstance().getCustomer().getLanguageId(),
                        lang_type};
            }

            c = getDatabase().rawQuery(sql, selectionArg);

            if(c != null && c.moveToFirst()){
                languageKeyValueItem = new LanguageKeyValueItem();
                languageKeyValueItem.setId(c.getString(c.getColumnIndex("id")));
                languageKeyValueItem.setLang(c.getString(c.getColumnIndex("lang")));
                languageKeyValueItem.setLang_type(c.getString(c.getColumnIndex("lang_type")));
                languageKeyValueItem.setLang_key(c.getString(c.getColumnIndex("lang_key")));
                languageKeyValueItem.setLang_value(c.getString(c.getColumnIndex("lang_value")));
                languageKeyValueItem.setLang_desc(c.getString(c.getColumnIndex("lang_desc")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            closeDatabase();
        }
        
        return languageKeyValueItem;
    }
}
