/*
 * Builds the language picker on the policy screen. loadLanguages fills the shared languageItems
 * list with a title String followed by LanguageItem rows, then hands that same list to a
 * two-column grid and to a spinner. Picking a language in either view saves its id and Android key
 * in AppPreferences, clears the last search location and asks the host AppPolicyActivity to apply
 * the locale and recreate. Each setup step catches exceptions and reports them to AnalyticsTracker
 * before printing the stack trace.
 */
package policy.ui;

import android.view.View;
import android.widget.AdapterView;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.appPolicy.AppPolicyActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;

import java.util.List;

import adapter.CarAdapter;
import app.adapter.LanguageSpinnerAdapter;
import app.config2.AppPreferences;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import app.util2.AnalyticsTracker;

public abstract class LanguageSelectionFragment extends PolicyBaseFragment {

    protected void setupLanguageGrid(){

        try {
            CarAdapter.OnItemClickListener languageSelectListener = new CarAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position 0 holds the title String added by loadLanguages, so this check
                    // ignores taps on it and only LanguageItem rows change the language.
                    if (languageItems.get(position) instanceof LanguageItem) {
                        final String id = ((LanguageItem) languageItems.get(position)).getId();
                        LanguageItem languageItem = LanguageDao.getInstance().findById(id);

                        // The entry is re-read through LanguageDao by id, and its id and Android
                        // key are what get saved. The host must be an AppPolicyActivity for the
                        // cast below to work, and the surrounding try does not enclose this
                        // callback, which runs later on click.
                        AppPreferences.getInstance().setLanguage(languageItem.getId(), languageItem.getAndroid_key());
                        AppPreferences.getInstance().setLastSearchLocation(null);
                        ((AppPolicyActivity) getHostActivity()).applyLocaleAndRecreate();
                    }
                }
            };

            languageAdapter = new CarAdapter(getHostActivity(), languageSelectListener, null,  null , null, languageItems);

            languageGridView.setAdapter(languageAdapter);
            languageGridView.setVerticalScrollBarEnabled(false);
            // Two columns: with the title String plus, say, three languages, the grid shows four
            // cells in two rows.
            languageGridView.setNumColumns(2);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }

    protected void setupLanguageSpinner(){

        try {


            LanguageSpinnerAdapter languageSpinnerAdapter = new LanguageSpinnerAdapter(getHostActivity(), R.layout.spinner_layout, languageItems);

            languageSpinner.setAdapter(languageSpinnerAdapter);
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A Spinner reports its initial selection, position 0, once it is laid out;
                    // that entry is the title String, so this check keeps the screen from
                    // recreating itself as soon as it opens.
                    if (languageItems.get(position) instanceof LanguageItem) {
                        final String languageId = ((LanguageItem) languageItems.get(position)).getId();
                        LanguageItem languageItem = LanguageDao.getInstance().findById(languageId);
                        AppPreferences.getInstance().setLanguage(languageItem.getId(), languageItem.getAndroid_key());
                        AppPreferences.getInstance().setLastSearchLocation(null);
                        ((AppPolicyActivity) getHostActivity()).applyLocaleAndRecreate();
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

    protected void loadLanguages() {

        try {
            // Languages come from the city-language table for the fixed city id "1", and each
            // row's language field is resolved to a LanguageItem in list order.
            List<CityLanguageItem> cityLanguageItemList = CityLanguageDao.getInstance().findAllByCityId("1");
            languageItems.add(getString(R.string.select_language_title));
            for (CityLanguageItem clm : cityLanguageItemList) {
                LanguageItem languageItem = LanguageDao.getInstance().findById(clm.getLanguage());
                languageItems.add(languageItem);
            }

            // Both views share languageItems, so the list must be complete before either adapter
            // is built.
            setupLanguageGrid();
            setupLanguageSpinner();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }

    }
}
