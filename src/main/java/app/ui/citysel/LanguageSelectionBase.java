/*
 * Fills the shared language list for the customer's saved city and shows it two ways, as a
 * two-column grid and as a spinner. Both selection listeners do the same thing: store the chosen
 * language, clear the last search location and recreate the activity to apply the locale. Each
 * step catches every exception, records it with AnalyticsTracker and prints it, so a failure ends
 * that step without throwing out of the method.
 */
package app.ui.citysel;

import android.view.View;
import android.widget.AdapterView;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;

import java.util.List;

import app.adapter.LanguageSpinnerAdapter;
import app.config2.AppPreferences;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import app.grid.LanguageGridAdapter;
import app.util2.AnalyticsTracker;

public abstract class LanguageSelectionBase extends CitySelectionBase {
    @Override
    protected void loadLanguages() {
        try {
            // Languages come from the city saved on the customer, not from selectedCity.
            List<CityLanguageItem> cityLanguages = CityLanguageDao.getInstance().findAllByCityId(AppPreferences.getInstance().getCustomer().getCityId());
            // The title goes first, so position 0 of both the grid and the spinner is the prompt
            // text and real languages start at 1; items are appended to whatever the list already
            // holds.
            languageItems.add(getString(R.string.select_language_title));
            for (CityLanguageItem cityLanguageItem : cityLanguages) {
                LanguageItem languageItem = LanguageDao.getInstance().findById(cityLanguageItem.getLanguage());
                languageItems.add(languageItem);
            }

            // Reached only if every lookup above succeeded; an exception skips both setup calls.
            setupLanguageGrid();
            setupLanguageSpinner();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }

    protected void setupLanguageGrid() {
        try {
            LanguageGridAdapter.LanguageSelectListener languageSelectListener = new LanguageGridAdapter.LanguageSelectListener() {
                @Override
                public void onLanguageSelect(int position) {
                    // Non-language entries such as the title are ignored; a chosen language is
                    // looked up again by id, and the stored record is saved along with clearing
                    // the last search location.
                    if (languageItems.get(position) instanceof LanguageItem) {
                        String languageId = ((LanguageItem) languageItems.get(position)).getId();
                        LanguageItem languageItem = LanguageDao.getInstance().findById(languageId);

                        AppPreferences.getInstance().setLanguage(languageItem.getId(), languageItem.getAndroid_key());
                        AppPreferences.getInstance().setLastSearchLocation(null);

                        ((CitySelectionActivity) getHostActivity()).applyLocaleAndRecreate();
                    }
                }
            };

            languageAdapter = new LanguageGridAdapter(getHostActivity(), languageSelectListener, null, null, null, languageItems);
            languageGrid.setAdapter(languageAdapter);

            languageGrid.setVerticalScrollBarEnabled(false);
            // With the title, a city that has three languages gives four items, which fill two
            // rows of two.
            languageGrid.setNumColumns(2);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }

    protected void setupLanguageSpinner() {
        try {
            LanguageSpinnerAdapter languageSpinnerAdapter = new LanguageSpinnerAdapter(getHostActivity(), R.layout.spinner_layout, languageItems);
            languageSpinner.setAdapter(languageSpinnerAdapter);

            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 holds the title, so selecting it, including any selection the
                    // spinner reports for its first item, changes nothing.
                    if (languageItems.get(position) instanceof LanguageItem) {
                        String languageId = ((LanguageItem) languageItems.get(position)).getId();
                        LanguageItem languageItem = LanguageDao.getInstance().findById(languageId);

                        AppPreferences.getInstance().setLanguage(languageItem.getId(), languageItem.getAndroid_key());
                        AppPreferences.getInstance().setLastSearchLocation(null);

                        ((CitySelectionActivity) getHostActivity()).applyLocaleAndRecreate();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }
}
