/*
 * Shows the loading overlay and sends the chosen city and language to the server, passing one
 * SaveCityCallback as both the success listener and the error listener, so either outcome hides
 * the overlay again.
 */
package app.ui.citysel;

import android.view.View;

import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.LanguageItem;

import app.service.CitySelectionService;

public abstract class CityConfirmBase extends CitySaveBase {
    @Override
    protected void saveCityLanguage(final CityItem cityItem, final LanguageItem languageItem) {
        loadingLayout.setVisibility(View.VISIBLE);

        SaveCityCallback cb = new SaveCityCallback(cityItem, languageItem);

        CitySelectionService.getInstance().saveCity(cityItem, languageItem, cb, cb);
    }
}
