/*
 * Holds the account section of the settings screen: the views for the phone number, the city and
 * the language controls, together with the logic that fills and reacts to them. Subclasses assign
 * the view fields; bindProfile then fills them from the customer saved in AppPreferences and the
 * matching city record. setupClickListeners adds confirmation dialogs that, when accepted, clear
 * stored state and send the user to the phone-verification or app-policy screen, then finish the
 * host activity. The click handlers cast the activity to MainActivity, so this fragment has to be
 * hosted there.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.appPolicy.AppPolicyActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CustomerItem;

import java.util.ArrayList;
import java.util.List;

import app.config.ServerConfig;
import app.dao.CityDao;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import adapter.CarAdapter;
import app.image.ImageLoaderSingleton;
import app.config2.AppPreferences;
import app.base2.BottomSheetView;

public abstract class AccountSettingsFragment extends BottomSheetView {
    /**
     * Shared with LanguageSettingsFragment, which fills it and hands the same list to both the
     * language grid and the spinner.
     */
    protected List<Object> languageItems = new ArrayList<>();

    protected LinearLayout generalLayout;
    protected LockGridView languageGrid;
    protected Spinner languageSpinner;
    protected CarAdapter languageAdapter;

    protected LinearLayout mobileNumberLayout;
    protected TextView mobileNumberView;
    protected TextView countryCodeView;
    protected ImageView editPhoneButton;

    protected ImageView cityFlagView;
    protected TextView cityNameView;
    protected ImageView editCityButton;

    protected boolean loadOnStart = true;

    /**
     * Expects the view fields to be assigned and the customer's city id to match a stored city;
     * the city lookup result is dereferenced without a check.
     */
    protected void bindProfile() {
        /// bind phone number, city and country code
        mobileNumberView.setText(AppPreferences.getInstance().getCustomer().getTel());
        CityItem cityItem = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());
        // The flag URL joins three parts with slashes: a base "A", a path "b" and a city url
        // "f.png" give "A/b/f.png".
        ImageLoaderSingleton.getInstance().loadImage(cityFlagView, null, ServerConfig.getInstance().getApiBaseUrl()+"/"+ServerConfig.basePath+"/"+cityItem.getUrl());
        cityNameView.setText(cityItem.getCity_name());
        // A country code of 44 is shown as "(+44)".
        countryCodeView.setText("(+"+cityItem.getCountry_code()+")");
    }

    protected void setupClickListeners() {
        // The number row and the edit icon open the same confirmation dialog and take the same
        // action when it is accepted.
        mobileNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showCustomDialog(getResources().getString(R.string.confirm_update_phone_number_title), getResources().getString(R.string.confirm_update_phone_number_desc), 0, new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // The saved search location is cleared before leaving; finishing the host
                        // removes it from the back stack, so the user continues from phone
                        // verification.
                        AppPreferences.getInstance().setLastSearchLocation(null);
                        Intent phoneVerifyIntent = new Intent(getHostActivity(), PhoneVerifyActivity.class);
                        getHostActivity().startActivity(phoneVerifyIntent);
                        getHostActivity().finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }, getResources().getString(R.string.confirm_update_phone_number_button), getString(R.string.cancel_text), true, false);
            }
        });

        editPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showCustomDialog(getResources().getString(R.string.confirm_update_phone_number_title), getResources().getString(R.string.confirm_update_phone_number_desc), 0, new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onPositiveClick() {
                        AppPreferences.getInstance().setLastSearchLocation(null);
                        Intent phoneVerifyIntent = new Intent(getHostActivity(), PhoneVerifyActivity.class);
                        getHostActivity().startActivity(phoneVerifyIntent);
                        getHostActivity().finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }, getResources().getString(R.string.confirm_update_phone_number_button), getString(R.string.cancel_text), true, false);
            }
        });

        editCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showCustomDialog(getResources().getString(R.string.confirm_update_city_title), getResources().getString(R.string.confirm_update_city_desc), 0, new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // A city change resets the city id, the search location, the access token,
                        // the mobile-verified flag and policy acceptance, then saves the customer
                        // back, so the app-policy screen starts with no login state carried over.
                        AppPreferences.getInstance().setCityId(null);
                        AppPreferences.getInstance().setLastSearchLocation(null);
                        CustomerItem customerItem = AppPreferences.getInstance().getCustomer();
                        // remove access token and verify flag
                        customerItem.setAccessToken(null);
                        customerItem.setMobileVerified(null);
                        AppPreferences.getInstance().saveCustomer(customerItem);
                        AppPreferences.getInstance().setPolicyConfirmed(false);

                        final Intent appPolicyIntent = new Intent(getHostActivity(), AppPolicyActivity.class);
                        // CLEAR_TOP removes any activities above an existing AppPolicyActivity in
                        // the task, and the host is then finished.
                        appPolicyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        getHostActivity().startActivity(appPolicyIntent);
                        getHostActivity().finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }, getResources().getString(R.string.confirm_update_city_button), getString(R.string.cancel_text), true, false);
            }
        });
    }
}
