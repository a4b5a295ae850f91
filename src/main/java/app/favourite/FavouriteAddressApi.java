package app.favourite;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import app.api.address.AddressApi;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;

import org.json.JSONObject;

/**
 * The rider's saved places for the fleet screen: saving a favourite or a recent place, dropping a
 * favourite, and clearing the recent places.
 */
public class FavouriteAddressApi {

    public static FavouriteAddressApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Saves the place; its address_category says favourite ("1", with a tag) or recent ("2"). The
     * reply's data carries the new id.
     */
    public void addFavourite(AddressItem addressItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        AddressApi.getInstance().addAddress(addressItem, listener, errorListener);
    }

    /**
     * Drops the saved place with the item's id; the reply only carries the token check.
     */
    public void validateAddress(AddressItem addressItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        AddressApi.getInstance().removeAddress(addressItem, listener, errorListener);
    }

    /**
     * Clears the recent places (category "2") on the server; the favourites stay.
     */
    public void loadFavourites(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getServerUrl() + ApiPaths.removeHistoricalAddressPath;
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(request);
    }

    private static class SingletonHolder {
        public static FavouriteAddressApi INSTANCE = new FavouriteAddressApi();
    }
}
