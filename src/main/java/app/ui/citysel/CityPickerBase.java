/*
 * Marks one city as selected in the list and refreshes the parts of the screen that depend on it.
 * The default selection passes null, which skips the list update but still refreshes the chat
 * section and the background.
 */
package app.ui.citysel;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.CityItem;

import java.util.List;

public abstract class CityPickerBase extends LanguageSelectionBase {
    @Override
    protected void selectCity(CityItem cityItem) {
        if (cityItem != null) {
            confirmButton.setTextColor(androidx.core.content.ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));

            selectedCity = cityItem;

            // Update the city being selected indication
            for (CityItem city : cities) {
                // Cities are matched by id, so every entry sharing the chosen id is flagged and
                // all others are cleared.
                if (city.getId().equals(cityItem.getId())) {
                    city.setSelected(true);
                } else {
                    city.setSelected(false);
                }
            }

            refreshCityList(cities);
        }

        updateWhatsAppSection();

        updateBackground(null);
    }

    @Override
    protected void selectDefaultCity() {
        selectCity(null);
    }

    protected void refreshCityList(List<CityItem> cities) {
        this.cityAdapter.setCities(cities);
    }
}
