/*
 * Concrete settings screen that inflates its layout, looks up the views that the abstract base
 * classes declare, and then loads their content. initViews has to run before loadData, because
 * bindProfile and the click setup use the fields it assigns. loadData sets up the click listeners,
 * then the profile, then the languages.
 */
package app.settings;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;

import app.util2.DisplayHelper;

public class SettingsFragment extends BaseSettingsFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.setting_fragment_layout, container, false);
    }

    @Override
    protected void loadData() {
        // If bindProfile throws, loadLanguages is skipped, but the listeners are already attached
        // because they are set up first.
        setupClickListeners();
        bindProfile();
        loadLanguages();
    }

    @Override
    protected void initViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        // Adds a top margin of the status bar's height to the general layout so its content starts
        // below the status bar.
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);
        // The backgroundLayout field is inherited from BottomSheetView.
        backgroundLayout = rootView.findViewById(R.id.background_layout);

        languageGrid = rootView.findViewById(R.id.language_grid_view);
        languageSpinner = rootView.findViewById(R.id.language_spinner);

        mobileNumberLayout = rootView.findViewById(R.id.mobile_number_layout);
        mobileNumberView = rootView.findViewById(R.id.verify_mobile_number_textview);
        countryCodeView = rootView.findViewById(R.id.mobile_number_country_code);
        editPhoneButton = rootView.findViewById(R.id.edit_phone_number_button);

        cityFlagView = rootView.findViewById(R.id.city_flag_imageview);
        cityNameView = rootView.findViewById(R.id.city_name_textview);
        editCityButton = rootView.findViewById(R.id.edit_city_button);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; this screen does no extra handling of configuration
        // changes.
        super.onConfigurationChanged(newConfig);
    }
}
