package app.city;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.LanguageItem;
import com.syratro.syratro.model.ResponseStatus;

import app.helper.AppRestarter;
import app.resources2.DateFormats;
import app.session.AppSession;

import org.json.JSONObject;

public abstract class CityPickerRequest extends CityPickerCore {
    /**
     * Created once per submission. It keeps the city and language so they can be saved on
     * success.
     */
    protected class CityRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        CityItem city;
        LanguageItem language;

        public CityRequestListener(CityItem city, LanguageItem language) {
            this.city = city;
            this.language = language;
        }
        
        public void onCityResponse(JSONObject jsonObject) {
            loadingLayout7.setVisibility(View.GONE);
            ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonObject.toString(), ResponseStatus.class);
            // A failed token check restarts the app, and nothing is saved.
            if (!responseStatus.tokenCheck()) {
                AppRestarter.getInstance().restartApp(getHostActivity());
                return;
            }
            // A non-200 status shows the error and keeps the screen; only a 200 saves and leaves.
            if (!responseStatus.getStatus_code().equals("200")) {
                ((CitySelectionActivity) getHostActivity()).showError(responseStatus.getMessage(), responseStatus.getStatus_code());
                return;
            }
            AppSession.getInstance().setCityId(city.getId());
            AppSession.getInstance().setLanguage(language.getId(), language.getAndroid_key());
            onCityRequired();
        }

        // A network error hides the loading overlay so the user can pick again
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            loadingLayout7.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(JSONObject response) {
            onCityResponse(response);
        }
    }
}
