/*
 * Builds the language choices for the profile's city and binds one shared list to a two-column
 * grid and a spinner. languageItems gets a header string first, then one LanguageItem per
 * city-language row. Picking a real language stores it in the session, clears the pending city,
 * and recreates the host activity to apply the locale. Failures while loading or binding are sent
 * to the analytics tracker and printed rather than thrown.
 */
package app.city;

import android.view.View;
import android.widget.AdapterView;

import adapter.CarAdapter;

import app.adapter.LanguageSpinnerAdapter;
import app.helper.AnalyticsTracker;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import app.resources2.ResourceIdsSecondary;
import app.resources2.StringIds;
import app.session.AppSession;

import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;

import java.util.List;

public abstract class LanguagePicker extends CityPickerBase {
    @Override
    protected void loadLanguages() {
        try {
            // Reads the profile's stored city id, not selectedCity, so the languages match the
            // saved city.
            List cityLanguages = CityLanguageDao.getInstance().findAllByCityId(AppSession.getInstance().getProfile().getCityId());
            // The header sits at position 0; languageItems is not cleared here, so each call
            // appends another header and set of languages.
            languageItems.add(getString(StringIds.K5));
            for (Object cityLanguage : cityLanguages) {
                CityLanguageItem cityLanguageItem = (CityLanguageItem) cityLanguage;
                // Each city-language row is turned into its full LanguageItem by language id.
                LanguageItem languageItem = LanguageDao.getInstance().findById(cityLanguageItem.getLanguage());
                languageItems.add(languageItem);
            }
            // The grid and the spinner share this same list, so positions match in both.
            setupLanguageGrid();
            setupLanguageSpinner();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }

    protected void setupLanguageGrid() {
        try {
            gridAdapter = new CarAdapter(
                    getHostActivity(),
                    new CarAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The header at position 0 is ignored; for example, position 1 picks
                            // the city's first language.
                            if (languageItems.get(position) instanceof LanguageItem) {
                                String languageId = ((LanguageItem) languageItems.get(position)).getId();
                                LanguageItem language = LanguageDao.getInstance()
                                        .findById(languageId);
                                AppSession.getInstance().setLanguage(language.getId(),
                                        language.getAndroid_key());
                                // Clearing the pending city keeps a language change from carrying
                                // over an unconfirmed city.
                                AppSession.getInstance().setPendingCity(null);
                                ((CitySelectionActivity) getHostActivity()).applyLocaleAndRecreate();
                            }
                        }
                    },
                    null,
                    null,
                    null,
                    languageItems
            );
            languageGrid.setAdapter(gridAdapter);
            languageGrid.setVerticalScrollBarEnabled(false);
            // Two columns: with four languages plus the header, the grid shows three rows.
            languageGrid.setNumColumns(2);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }

    protected void setupLanguageSpinner() {
        try {
            LanguageSpinnerAdapter languageAdapter = new LanguageSpinnerAdapter(
                    getHostActivity(),
                    ResourceIdsSecondary.t0,
                    languageItems
            );
            languageSpinner.setAdapter(languageAdapter);
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The header at position 0 means the spinner's first automatic selection
                    // changes nothing.
                    if (languageItems.get(position) instanceof LanguageItem) {
                        String languageId = ((LanguageItem) languageItems.get(position)).getId();
                        LanguageItem language = LanguageDao.getInstance()
                                .findById(languageId);
                        AppSession.getInstance().setLanguage(language.getId(),
                                language.getAndroid_key());
                        AppSession.getInstance().setPendingCity(null);
                        ((CitySelectionActivity) getHostActivity()).applyLocaleAndRecreate();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }
}
