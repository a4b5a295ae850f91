/*
 * Builds the language list for the customer's city and connects it to a two-column grid and a
 * spinner that share the same backing list. loadLanguages fills the list and then calls both setup
 * methods. Choosing a language in either control saves it in AppPreferences, clears the stored
 * search location and has MainActivity apply the new locale and recreate. Every method catches any
 * exception, records it in analytics and prints it, so a failure leaves that control unset or
 * partly filled.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;

import java.util.List;

import app.adapter.LanguageSpinnerAdapter;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import adapter.CarAdapter;
import app.config2.AppPreferences;
import app.util2.AnalyticsTracker;

public abstract class LanguageSettingsFragment extends AccountSettingsFragment {
    protected void setupLanguageGrid() {
        try {
            languageAdapter = new CarAdapter(getHostActivity(), new CarAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Index 0 holds the title string, so the instanceof check makes a tap on it do
                    // nothing.
                    if (languageItems.get(pos) instanceof LanguageItem) {
                        String languageId = ((LanguageItem)languageItems.get(pos)).getId();
                        // The language is looked up again by id so that the stored record supplies
                        // both the id and the Android key that are saved.
                        LanguageItem language = LanguageDao.getInstance().findById(languageId);
                        AppPreferences.getInstance().setLanguage(language.getId(), language.getAndroid_key());
                        AppPreferences.getInstance().setLastSearchLocation(null);
                        ((MainActivity) getHostActivity()).applyLocaleAndRecreate();
                    }
                }
            }, null, null, null, languageItems);

            languageGrid.setAdapter(languageAdapter);
            languageGrid.setVerticalScrollBarEnabled(false);
            // Two columns; the list's first entry, the title string, takes a cell like any other
            // item.
            languageGrid.setNumColumns(2);
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
        }
    }

    protected void setupLanguageSpinner() {
        try {
            LanguageSpinnerAdapter languageSpinnerAdapter = new LanguageSpinnerAdapter(getHostActivity(), R.layout.spinner_layout, languageItems);
            languageSpinner.setAdapter(languageSpinnerAdapter);
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A Spinner reports a first selection of position 0 once it is laid out;
                    // position 0 is the title string, so that event does not change the language
                    // or cause a recreate loop.
                    if (languageItems.get(position) instanceof LanguageItem) {
                        String languageId = ((LanguageItem)languageItems.get(position)).getId();
                        LanguageItem language = LanguageDao.getInstance().findById(languageId);
                        AppPreferences.getInstance().setLanguage(language.getId(), language.getAndroid_key());
                        // Clear last order when change language
                        AppPreferences.getInstance().setLastOrder(null);
                        AppPreferences.getInstance().setLastSearchLocation(null);
                        ((MainActivity) getHostActivity()).applyLocaleAndRecreate();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
        }
    }

    protected void loadLanguages() {
        try {
            List<CityLanguageItem> cityLanguageItems = CityLanguageDao.getInstance().findAllByCityId(AppPreferences.getInstance().getCustomer().getCityId());
            // The list is not cleared first, so each call adds another title and another copy of
            // the languages. The title goes in at index 0, then one LanguageItem per city
            // language, in the order findAllByCityId returns them.
            languageItems.add(getString(R.string.select_language_title));
            for (CityLanguageItem cityLanguageItem : cityLanguageItems) {
                LanguageItem languageItem = LanguageDao.getInstance().findById(cityLanguageItem.getLanguage());
                languageItems.add(languageItem);
            }

            // Both controls are set up only after the list is complete, because each one receives
            // this same list instance.
            setupLanguageGrid();
            setupLanguageSpinner();
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
        }
    }
}
