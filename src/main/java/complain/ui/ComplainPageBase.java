/*
 * Switches the complaint screen between its two pages, the type list and the content form, by
 * toggling view visibility and titles and recording the current page in pageState. For the content
 * page it clears every input box, shows the chosen type's localized title, and decides from the
 * type's screen code how many option boxes appear and what hints they carry. The screen codes
 * handled here are the same ones ComplainSubmitBase uses to pick its chat message template, so the
 * option boxes line up with that template's placeholders.
 */
package complain.ui;

import android.text.TextUtils;
import android.view.View;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import app.config2.AppPreferences;
import app.dao.CityDao;
import app.dao.CurrencyDao;
import app.dao.LanguageKeyValueDao;
import app.ui.attrs.ComplainScreen;
import app.util2.KeyboardHelper;

public abstract class ComplainPageBase extends ComplainBaseFragment {

    @Override
    public void showPage(ComplainScreen screen) {

        // The keyboard is closed on every page switch, including the return to the list.
        KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());

        // The back button is hidden inside MainActivity and shown inside ComplainActivity; for any
        // other host its visibility is left as it was.
        if( getHostActivity() instanceof MainActivity ) {
            backButton.setVisibility(View.GONE);
        }
        if( getHostActivity() instanceof ComplainActivity ) {
            backButton.setVisibility(View.VISIBLE);
        }

        // show complain type list
        if (screen == ComplainScreen.TYPE) {
            pageState = ComplainScreen.TYPE;
            titleText.setText(getResources().getString(R.string.complain_page_main_title));
            complainTypeList.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            // The loading view is hidden as well, so the list page never shows it.
            loadingLayout.setVisibility(View.GONE);
        }

        // show complain content box
        if (screen == ComplainScreen.CONTENT) {
            pageState = ComplainScreen.CONTENT;
            titleText.setText(getResources().getString(R.string.complain_page_content_title));
            complainTypeList.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            // All four boxes are emptied each time the content page opens, so text typed for an
            // earlier type does not carry over.
            contentBox.setText(null);
            firstOptionBox.setText(null);
            secondOptionBox.setText(null);
            thirdOptionBox.setText(null);

            // The title comes from the language table keyed by complain_type id, which is why
            // selectedComplainType must already be set.
            LanguageKeyValueItem typeTitleLang = LanguageKeyValueDao.getInstance()
                    .findKeyValue("complain_type", "id", selectedComplainType.getId());
            typeTitle.setText(typeTitleLang.getLang_desc());

            // set different UI for different screen_code
            if (!TextUtils.isEmpty(selectedComplainType.getScreen_code())) {
                // driver_late shows all three option boxes; in ComplainSubmitBase their values
                // fill the target time, actual time and driver reason placeholders, in that order.
                if (selectedComplainType.getScreen_code().equals("driver_late")) {
                    firstOptionBox.setVisibility(View.VISIBLE);
                    secondOptionBox.setVisibility(View.VISIBLE);
                    thirdOptionBox.setVisibility(View.VISIBLE);
                    firstOptionBox.setHint(getResources().getString(R.string.complain_driver_late_first_option));
                    secondOptionBox.setHint(getResources().getString(R.string.complain_driver_late_second_option));
                    thirdOptionBox.setHint(getResources().getString(R.string.complain_driver_late_third_option));
                }
                else if (selectedComplainType.getScreen_code().equals("driver_bad_attitude")) {
                    // One option box, whose value becomes the actual dialog placeholder.
                    firstOptionBox.setVisibility(View.VISIBLE);
                    secondOptionBox.setVisibility(View.GONE);
                    thirdOptionBox.setVisibility(View.GONE);
                    firstOptionBox.setHint(getResources().getString(R.string.complain_driver_bad_attitude_first_option));
                }
                else if (selectedComplainType.getScreen_code().equals("driver_overcharge")) {
                    firstOptionBox.setVisibility(View.VISIBLE);
                    secondOptionBox.setVisibility(View.VISIBLE);
                    thirdOptionBox.setVisibility(View.VISIBLE);

                    // The currency follows the customer's city: the city id leads to the city
                    // record, and its currency_id leads to the currency code.
                    CityItem currentCity = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());
                    CurrencyItem currency = CurrencyDao.getInstance().findById(currentCity.getCurrency_id());

                    // Each hint has its @@currency@@ token replaced by that code, so with code EUR
                    // the token reads EUR.
                    String hint1 = getResources().getString(R.string.complain_driver_overcharge_first_option).replace("@@currency@@", currency.getCode());
                    String hint2 = getResources().getString(R.string.complain_driver_overcharge_second_option).replace("@@currency@@", currency.getCode());
                    String hint3 = getResources().getString(R.string.complain_driver_overcharge_third_option).replace("@@currency@@", currency.getCode());

                    firstOptionBox.setHint(hint1);
                    secondOptionBox.setHint(hint2);
                    thirdOptionBox.setHint(hint3);
                }

                else if (selectedComplainType.getScreen_code().equals("driver_no_come")) {
                    // driver_no_come shows one box, later used as the driver reason.
                    firstOptionBox.setVisibility(View.VISIBLE);
                    secondOptionBox.setVisibility(View.GONE);
                    thirdOptionBox.setVisibility(View.GONE);
                    firstOptionBox.setHint(getResources().getString(R.string.complain_driver_no_come_first_option));
                }

                else if (selectedComplainType.getScreen_code().equals("driver_longer_route")) {
                    // driver_longer_route shows three boxes, mapped to typical route, actual route
                    // and driver reason.
                    firstOptionBox.setVisibility(View.VISIBLE);
                    secondOptionBox.setVisibility(View.VISIBLE);
                    thirdOptionBox.setVisibility(View.VISIBLE);
                    firstOptionBox.setHint(getResources().getString(R.string.complain_driver_longer_route_first_option));
                    secondOptionBox.setHint(getResources().getString(R.string.complain_driver_longer_route_second_option));
                    thirdOptionBox.setHint(getResources().getString(R.string.complain_driver_longer_route_third_option));
                }
                else {
                    // Any other screen code hides every option box.
                    firstOptionBox.setVisibility(View.GONE);
                    secondOptionBox.setVisibility(View.GONE);
                    thirdOptionBox.setVisibility(View.GONE);
                }
            }
            else {
                // Types with no screen code show only the main content box.
                firstOptionBox.setVisibility(View.GONE);
                secondOptionBox.setVisibility(View.GONE);
                thirdOptionBox.setVisibility(View.GONE);
            }
        }
    }
}
