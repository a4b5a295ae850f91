/*
 * Concrete screen at the end of the fragment chain. It inflates the layout, binds every view field
 * the parent classes use, loads the profile's city and shows the SMS step. It also manages the
 * background across resume, stop and configuration changes. Once verification succeeds, the
 * response handlers call onResendClicked. Here that leaves the screen, at most once, for the
 * announcement activity when a web URL is set, or for the main activity otherwise.
 */
package app.phoneverify;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syratro.syratro.activity.announcement.AnnouncementActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockGridView;

import app.helper.AnalyticsTracker;
import app.localdb.CityDao;
import app.resources2.AppState;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;
import app.session.AppSession;

public class PhoneVerifyHostFragment extends PhoneVerifyFragment {
    private void openAnnouncement() {
        // Clear-top together with finish leaves the verify screen off the back stack, so Back does
        // not return to it.
        Intent intent = new Intent(getHostActivity(), AnnouncementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }

    private void openMain() {
        Intent intent = new Intent(getHostActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }

    @Override
    protected void onResendClicked() {
        // handled makes the navigation run only once, even if both the status handler and the
        // polling handler report success. It is set only when the host is a PhoneVerifyActivity,
        // so a call from any other host leaves it false.
        if (!handled && getHostActivity() != null && getHostActivity() instanceof PhoneVerifyActivity) {
            handled = true;
            if (AppState.getInstance().getWebUrl() != null) {
                openAnnouncement();
            } else {
                openMain();
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.verifyHostLayout, container, false);
    }

    @Override
    protected void loadData() {
        // currentCity is loaded from the profile's city id before setupViews and showSmsStep run.
        currentCity = CityDao.getInstance().getCityById(AppSession.getInstance().getProfile().getCityId());
        setupViews();
        showSmsStep();
        AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.enterPhoneNumberEvent, null);
    }

    @Override
    protected void initViews() {
        // Must run before any inherited method touches these fields. The explicit casts assume the
        // layout holds exactly those widget types and throw ClassCastException otherwise.
        rootLayout = rootView.findViewById(ResourceIdsPrimary.rootLayout);
        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.containerLayout);
        cityPickerIcon = rootView.findViewById(ResourceIdsPrimary.cityPickerIcon);
        flagImage = rootView.findViewById(ResourceIdsPrimary.flagImage);
        countryCodeText = rootView.findViewById(ResourceIdsPrimary.countryCodeText);
        phoneInput = rootView.findViewById(ResourceIdsPrimary.phoneInput);
        headerText = (FontTextView) rootView.findViewById(ResourceIdsPrimary.headerText);
        confirmInput = rootView.findViewById(ResourceIdsPrimary.confirmInput);
        submitButton = (GhostButton) rootView.findViewById(ResourceIdsPrimary.submitButton);
        mainPanel = rootView.findViewById(ResourceIdsPrimary.mainPanel);
        hintText = rootView.findViewById(ResourceIdsPrimary.hintText);
        errorText = rootView.findViewById(ResourceIdsPrimary.errorText);
        mainlandContactLayout = rootView.findViewById(ResourceIdsPrimary.mainlandContactLayout);
        noHkContactLayout = rootView.findViewById(ResourceIdsPrimary.noHkContactLayout);
        languageGrid = (LockGridView) rootView.findViewById(ResourceIdsPrimary.languageGrid);
        countrySpinner = (Spinner) rootView.findViewById(ResourceIdsPrimary.countrySpinner);
        sendSmsLayout = rootView.findViewById(ResourceIdsPrimary.sendSmsLayout);
        deviceInfoText = rootView.findViewById(ResourceIdsPrimary.deviceInfoText);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reapplied for the new configuration before the superclass handles the
        // change.
        applyBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reapplies the background that onStop releases through recycleBackground.
        applyBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        recycleBackground();
    }
}
