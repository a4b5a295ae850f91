/*
 * Handles the server's reply to a city and language save. The choice is written to AppPreferences
 * only after a successful reply, and then restartToSplash runs.
 */
package app.ui.citysel;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.LanguageItem;
import com.syratro.syratro.model.ResponseStatus;

import org.json.JSONObject;

import app.config2.AppPreferences;
import app.ui.attrs.GsonHolder;
import app.util2.RestartHelper;

public abstract class CitySaveBase extends CityPickerBase {
    /**
     * One object handles both outcomes and keeps the city and language to save on success.
     */
    protected class SaveCityCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
        CityItem city;
        LanguageItem language;

        public SaveCityCallback(CityItem city, LanguageItem language) {
            this.city = city;
            this.language = language;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Hide the loading ui
            loadingLayout.setVisibility(View.GONE);
            // The checks run in order: the reply is parsed into a ResponseStatus, and a failed
            // token check restarts the whole app before the status code is read. A code other than
            // "200" shows the error dialog with the server message, and only the remaining case
            // stores the city and language.
            ResponseStatus status = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
            if (!status.tokenCheck()) {
                RestartHelper.getInstance().restartApp(getHostActivity());
                return;
            }

            if (!status.getStatus_code().equals("200")) {
                // Fail
                ((CitySelectionActivity) getHostActivity()).showErrorDialogWithCode(status.getMessage(), status.getStatus_code());
                return;
            }

            // Both values are stored before restartToSplash finishes this activity.
            AppPreferences.getInstance().setCityId(city.getId());
            AppPreferences.getInstance().setLanguage(language.getId(), language.getAndroid_key());

            restartToSplash();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error hides the loading overlay so the user can pick again.
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
