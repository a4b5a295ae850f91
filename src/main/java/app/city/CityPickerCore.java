/*
 * Displays the chosen city. showCityList is showCity(null), which only refreshes the hotline and
 * background. A non-null city becomes selectedCity and the only item flagged selected in
 * cityItems, and the list goes back to the adapter.
 */
package app.city;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.model.CityItem;

import java.util.List;

import app.resources2.ColorIds;

public abstract class CityPickerCore extends LanguagePicker {
    @Override
    protected void showCityList() {
        showCity(null);
    }

    @Override
    protected void showCity(CityItem city) {
        if (city != null) {
            cityNameView.setTextColor(ContextCompat.getColor(getHostActivity(), ColorIds.c));
            selectedCity = city;
            for (CityItem item : (List<CityItem>) cityItems) {
                // Ids are compared with equals, so every other item is cleared even if it was
                // selected before.
                if (item.getId().equals(city.getId())) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            updateCityItems(cityItems);
        }
        updateCityInfo();
        updateBackground(null);
    }

    protected void updateCityItems(List list) {
        cityAdapter.setItems(list);
    }
}
