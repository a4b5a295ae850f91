/*
 * Builds the list of languages offered for the profile's city and binds it to both a two-column
 * grid and a spinner. loadExtras fills languageItems with a placeholder string first, then adds
 * one LanguageItem per city language. It then sets up both views on that same shared list. Picking
 * a real language in either view saves it in the session, clears the pending order and restarts
 * the host activity. Picking the placeholder does nothing.
 */
package app.phoneverify;

import android.view.View;
import android.widget.AdapterView;

import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;

import java.util.List;

import app.verify.ui.AbstractPhoneVerifyActivity;
import app.adapter.LanguageSpinnerAdapter;
import app.helper.AnalyticsTracker;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsSecondary;
import adapter.CarAdapter;
import app.session.AppSession;

public abstract class LanguagePickerFragment extends AbstractPhoneVerifyActivity {
    @Override
    protected void loadExtras() {
        try {
            // Any exception in this block is recorded and printed. The list keeps whatever entries
            // were already added, and the grid and spinner setup calls are skipped.
            List<CityLanguageItem> cityLanguages = CityLanguageDao.getInstance().findAllByCityId(AppSession.getInstance().getProfile().getCityId());
            // Index 0 holds a plain string, so the list mixes types. Each selection handler checks
            // instanceof LanguageItem before using an entry.
            languageItems.add(getString(ResourceIds.defaultLanguageOption));
            for (CityLanguageItem li : cityLanguages) {
                // Each city entry holds only a language id, which is resolved here to its full
                // LanguageItem.
                LanguageItem languageItem = LanguageDao.getInstance().findById(li.getLanguage());
                languageItems.add(languageItem);
            }
            setupLanguageGrid();
            setupLanguageSpinner();
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
        }
    }

    protected void setupLanguageGrid() {
        try {
            languageAdapter = new CarAdapter(getHostActivity(), new CarAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // A click on the placeholder at index 0 fails this check and does nothing.
                    if (languageItems.get(index) instanceof LanguageItem) {
                        String languageId = ((LanguageItem) languageItems.get(index)).getId();
                        LanguageItem item = LanguageDao.getInstance().findById(languageId);
                        // Saves the chosen language's id and Android key and clears the pending
                        // order before the host activity restarts.
                        AppSession.getInstance().setLanguage(item.getId(), item.getAndroid_key());
                        AppSession.getInstance().setPendingOrder(null);
                        ((PhoneVerifyActivity) getHostActivity()).restartActivity();
                    }
                }
            }, null, null, null, languageItems);
            languageGrid.setAdapter(languageAdapter);
            languageGrid.setVerticalScrollBarEnabled(false);
            // Two columns, with the scrollbar hidden. Failures are recorded like in loadExtras.
            languageGrid.setNumColumns(2);
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
        }
    }

    protected void setupLanguageSpinner() {
        try {
            LanguageSpinnerAdapter ad = new LanguageSpinnerAdapter(getHostActivity(), ResourceIdsSecondary.languageSpinnerItem, languageItems);
            // Android spinners report their initial selection, normally position 0, once the
            // adapter is set. Position 0 is the placeholder here, so that first report does not
            // restart the activity.
            countrySpinner.setAdapter(ad);
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int arg2, long ln) {
                    if (languageItems.get(arg2) instanceof LanguageItem) {
                        String languageId = ((LanguageItem) languageItems.get(arg2)).getId();
                        LanguageItem item = LanguageDao.getInstance().findById(languageId);
                        AppSession.getInstance().setLanguage(item.getId(), item.getAndroid_key());
                        AppSession.getInstance().setPendingOrder(null);
                        ((PhoneVerifyActivity) getHostActivity()).restartActivity();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
        }
    }
}
