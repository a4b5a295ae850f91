/*
 * Submits the confirmed city and language through BookingService behind the loading overlay; one
 * listener object takes both the success and the error callbacks.
 */
package app.city;

import android.view.View;

import app.booking.BookingService;

import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.LanguageItem;

public abstract class CityPickerNetwork extends CityPickerRequest {
    @Override
    protected void onCityLanguageSelected(CityItem city, LanguageItem language) {
        loadingLayout7.setVisibility(View.VISIBLE);
        CityRequestListener requestListener = new CityRequestListener(city, language);
        BookingService.getInstance().submitCityLanguage(city, language, requestListener, requestListener);
    }
}
