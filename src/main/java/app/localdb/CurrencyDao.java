/*
 * Reads one currency row by id from the local configuration database into a CurrencyItem holding
 * its id, code and symbol, through a shared instance.
 */
package app.localdb;

import android.database.Cursor;

import app.database.DatabaseHelper;

import com.syratro.syratro.model.CurrencyItem;

import session.AppSession;

public class CurrencyDao extends DatabaseHelper {
	
	/**
	 * Built lazily on the first getInstance call.
	 */
	private static abstract class InstanceHolder {
        public static CurrencyDao instance = new CurrencyDao();
    }


	// singleton
	public static CurrencyDao getInstance() {
        return InstanceHolder.instance;
	}

	@Override
	protected void initNames() {
		
		databaseName = AppSession.getInstance().getDatabaseFolder() + "user_config_sqlite.sqlite";
		assetName = "user_config_sqlite.sqlite";
		tableName = "currency";
	}

	public CurrencyItem findCurrencyById(String currencyID) {
		CurrencyItem item = null;
		Cursor c = null;
		
		try {
			String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
			// Only the first row is read; no match or any error yields null, and the cursor is
			// closed before close() in the finally block.
			c = getDatabase().rawQuery(sql, new String[]{currencyID});
			
			 if (c != null && c.moveToFirst()) {
	
					item = new CurrencyItem();

					item.setId(c.getString(c.getColumnIndexOrThrow("id")));
					item.setCode(c.getString(c.getColumnIndexOrThrow("code")));
					item.setSymbol(c.getString(c.getColumnIndexOrThrow("symbol")));
					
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
}
