/*
 * Drives a phone-number verification screen on top of BottomSheetView and leaves the per-region
 * steps to subclasses. setupViews wires the listeners. The submit button either hands off to
 * onResendClicked, runs Firebase phone authentication through verificationCallbacks, or checks a
 * local eight-digit number and asks the user to confirm it before calling onNumberConfirmed.
 * setContentVisible, setSubmitSelected and setInputActive switch the screen between the input
 * stage and the main panel. showSmsStep switches to the SMS panel, fills the country code and the
 * WhatsAppHelper hotline text, and sets a WhatsApp help link. It then calls showHkLayout or
 * showOverseasLayout, followed by loadExtras.
 */
package app.verify.ui;

import adapter.CarAdapter;

import app.base2.BottomSheetView;
import app.bundle.BundleFactory;
import app.fleet.WhatsAppHelper;
import app.helper.AppHelper;
import app.helper.DrawableResolver;
import app.dao.AppDao;
import app.localdb.CityDao;
import app.localdb.ConfigKeyValueDao;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsSecondary;
import app.resources2.StringIds;
import app.session.AppSession;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.PhoneAuthProvider;
import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.activity.tourist.TouristContactActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.model.AppItem;
import com.syratro.syratro.model.CityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbstractPhoneVerifyActivity extends BottomSheetView {
    // User Interface
    protected FontTextView headerText;
    protected GhostButton submitButton;
    protected EditText phoneInput;
    protected EditText confirmInput;
    protected Spinner countrySpinner;
    protected LinearLayout rootLayout;
    protected TextView errorText;
    protected TextView hintText;
    protected LinearLayout mainlandContactLayout;
    protected LinearLayout noHkContactLayout;
    protected ImageView cityPickerIcon;

    // Presenter Logic
    protected CarAdapter languageAdapter;
    protected List cityList = new ArrayList<CityItem>();
    protected CityItem currentCity;
    /**
     * Set only in setupViews, when app "31" lists exactly one city; while it is true,
     * setContentVisible never shows the city picker.
     */
    protected boolean singleCity = false;
    protected Handler handler = new Handler();;
    protected int countdownSeconds = 0;
    protected int attemptCount;
    protected int maxAttempts =3;
    protected int maxResends=5;
    protected boolean isResendMode;
    protected boolean isVerified=false;
    protected LockGridView languageGrid;
    protected String savedNumber;
    /**
     * When non-null, submit presses go through Firebase phone auth instead of the local number
     * check; isResendMode still takes priority.
     */
    protected PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    protected boolean useSmsVerify=true;
    protected List languageItems = new ArrayList();
    /**
     * While null, a Firebase submit press requests an SMS code; once it holds a value, the press
     * instead builds a credential from it and the code typed in confirmInput.
     */
    protected String verificationId;
    protected int resendCount;
    // status poll every 5 countdown ticks
    protected int readyInterval = 5;
    protected boolean handled;

    // Country Config UI
    protected LinearLayout sendSmsLayout;
    protected TextView countryCodeText;
    protected TextView deviceInfoText;
    protected LinearLayout mainPanel;
    protected String verifyUserConfig;
    protected ImageView flagImage;
    /**
     * Assigned in showSmsStep from the current customer's city; the Firebase branch of the submit
     * listener joins "+", this code and the typed number.
     */
    protected String countryCode;

    protected void setupViews() {
        applyWindowInsets(rootLayout, true, true, true, true);

        phoneInput.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getHostActivity(), StringIds.COLOR_ACTIVE));
        confirmInput.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getHostActivity(), StringIds.COLOR_ACTIVE));
        phoneInput.setGravity(Gravity.CENTER);
        confirmInput.setGravity(Gravity.CENTER);

        // The flag follows the customer's language code: zh-HK gets FLAG_ZH_HK, and every other
        // code gets FLAG_EN.
        if (AppSession.getInstance().getCurrentCustomer().getLanguageCode().equals("zh-HK")){
            flagImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), DrawableIds.FLAG_ZH_HK));
        } else {
            flagImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), DrawableIds.FLAG_EN));
        }

        mainPanel.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);

        // Check city visibility
        AppItem contactApp = AppDao.getInstance().findByAppId("31");
        // A null list, or one with zero or several cities, leaves singleCity false and the picker
        // visible.
        List tempCityList = CityDao.getInstance().getCitiesByIds(contactApp.getCity_list());
        if (tempCityList != null && tempCityList.size() == 1) {
            singleCity = true;
            cityPickerIcon.setVisibility(View.GONE);
        }

        cityPickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostActivity(), CitySelectionActivity.class);
                getHostActivity().startActivity(intent);
                // Finishing the host right after starting city selection keeps this screen off the
                // back stack.
                getHostActivity().finish();
            }
        });

        mainlandContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostActivity(), TouristContactActivity.class);
                // Both contact rows open TouristContactActivity; only the key passed to
                // createBundle differs.
                intent.putExtras(BundleFactory.getInstance().createBundle("mainland"));
                getHostActivity().startActivity(intent);
            }
        });

        noHkContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostActivity(), TouristContactActivity.class);
                intent.putExtras(BundleFactory.getInstance().createBundle("no_hk_number"));
                getHostActivity().startActivity(intent);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country spinner is hidden on every press, before any branch runs.
                countrySpinner.setVisibility(View.GONE);

                // Resend mode wins over both the Firebase path and the local path, and those two
                // run only while the button is selected.
                if (isResendMode){
                    onResendClicked();
                } else if (verificationCallbacks != null) {
                    // Other cities sign in with Firebase: the number gets a code by SMS, and the
                    // typed code completes the verification through the same callbacks.
                    if (submitButton.isSelected()) {
                        setContentVisible(false);
                        if (verificationId == null) {
                            // Firebase receives "+" plus countryCode plus the typed digits, so
                            // code 44 with 7123456789 gives +447123456789, with a 60-second
                            // timeout; the results arrive in verificationCallbacks.
                            PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + countryCode + phoneInput.getText(), 60, TimeUnit.SECONDS, getHostActivity(), verificationCallbacks);
                        } else {
                            // The text of confirmInput is taken as the SMS code and paired with
                            // verificationId by PhoneAuthProvider.getCredential.
                            verificationCallbacks.onVerificationCompleted(PhoneAuthProvider.getCredential(verificationId, confirmInput.getText().toString()));
                        }
                    }
                } else{
                    // Phone Number Stage Logic
                    if (submitButton.isSelected()) {

                        // Only the length and the first character are tested here; the other
                        // characters are not inspected.
                        boolean valid = false;

                        // eight digits starting with 4 to 9
                                if (phoneInput.getText().length() == 8 && (phoneInput.getText().charAt(0) == '4' ||
                                phoneInput.getText().charAt(0) == '5' ||
                                phoneInput.getText().charAt(0) == '6' ||
                                phoneInput.getText().charAt(0) == '7' ||
                                phoneInput.getText().charAt(0) == '8' ||
                                phoneInput.getText().charAt(0) == '9')) {
                            valid = true;
                        } else {
                            valid = false;
                        }


                        if (valid) {
                            errorText.setVisibility(View.GONE);
                            errorText.setText("");

                            // group the digits in blocks of four
                            String original = phoneInput.getText().toString();
                            StringBuilder formatted = new StringBuilder();
                            // Stepping by four with Math.min keeps the last block short when the
                            // length is not a multiple of four. A valid 51234567 becomes "5123
                            // 4567 ", and trim removes the trailing space.
                            for (int i = 0; i < original.length(); i += 4) {
                                formatted.append(original.substring(i, Math.min(i + 4, original.length())));
                                formatted.append(" ");
                            }

                            AlertDialogFragment dialog = new AlertDialogFragment();

                                    // The negative button does nothing, so the user stays on the
                                    // number; only the positive button moves on to
                                    // onNumberConfirmed.
                                    dialog.setup(getString(ResourceIds.CONFIRM_NUMBER_TITLE),
                                    formatted.toString().trim(),
                                    ResourceIdsSecondary.DIALOG_ICON,
                                    new AlertDialogFragment.OnAlertClickListener() {
                                        @Override
                                        public void onNegativeClick() {

                                        }

                                        @Override
                                        public void onPositiveClick() {
                                            onNumberConfirmed();
                                        }
                                    },
                                    getString(ResourceIds.CONFIRM_BUTTON_TEXT),
                                    null,
                                    true,
                                    false
                            );
                            dialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                        } else {
                            // An invalid number shows the error and opens no dialog.
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(getResources().getString(ResourceIds.INVALID_PHONE_ERROR));
                        }
                    }
                }

            }
        });
    }


    /**
     * Turns the on-screen keyboard and the cursor on or off together; the field itself is not
     * disabled here.
     */
    public void setSoftInputEnabled(EditText editText, boolean enable) {
        if (enable) {
            // Enables the soft keyboard
            editText.setShowSoftInputOnFocus(true);
            editText.setCursorVisible(true);
        } else {
            // Disables the soft keyboard
            editText.setShowSoftInputOnFocus(false);
            editText.setCursorVisible(false);
        }
    }

    /**
     * When selected, the button uses the BUTTON_SELECTED_BG drawable. When deselected, it loads
     * the COLOR_INACTIVE id as a drawable and restores full alpha.
     */
    protected void setSubmitSelected(boolean selected) {
        submitButton.setButtonSelected(selected);
        if (selected) {
            submitButton.setGhostBackground(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), DrawableIds.BUTTON_SELECTED_BG));
        } else {
            submitButton.setGhostBackground(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), StringIds.COLOR_INACTIVE));
            submitButton.setAlpha(1f);
        }
    }

    /**
     * Only phoneInput is toggled here; confirmInput keeps its keyboard and colour.
     */
    protected void setInputActive(boolean active) {
        if (active) {
            setSoftInputEnabled(phoneInput,true);
            phoneInput.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getHostActivity(), StringIds.COLOR_ACTIVE));
        } else {
            setSoftInputEnabled(phoneInput,false);
            phoneInput.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getHostActivity(), StringIds.COLOR_INACTIVE));
        }
    }

    protected abstract void showOverseasLayout();
    protected abstract void showHkLayout();

    protected abstract void loadExtras();

    /**
     * Shows the error text with the given message.
     * @param message The error message to display.
     */
    protected void showError(String message) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }

    /**
     * True returns to the input stage: the main panel is hidden, the submit button and phone input
     * are active, and the city picker is shown unless singleCity is set. False shows the main
     * panel and locks the input and the button. Nothing happens when there is no host activity.
     */
    protected void setContentVisible(boolean visible) {
        if (getHostActivity() == null) return;

        if (visible) {
            if (!singleCity){
                cityPickerIcon.setVisibility(View.VISIBLE);
            }
            mainPanel.setVisibility(View.GONE);
            setSubmitSelected(true);
            setInputActive(true);
        } else {
            cityPickerIcon.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            setSubmitSelected(false);
            setInputActive(false);
        }
    }


    protected abstract void onResendClicked();

    /**
     * The background is looked up by a name built from the current city, so city id 7 resolves
     * image_bg_phone_7. It is then passed with the configuration to loadBackground for
     * backgroundLayout.
     */
    protected void applyBackground(Configuration newConfig) {
        String drawableName = "image_bg_phone" + "_" + AppSession.getInstance().getCurrentCustomer().getCityId();
        int resourceId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), drawableName);
        loadBackground(backgroundLayout, newConfig, resourceId);
    }

    protected abstract void onSmsSent(String phone, String countryCode, String mode, String selectedOption);

    protected abstract void onNumberConfirmed();

    protected abstract void onReady();

    protected void showSmsStep(){
        // screens
        mainPanel.setVisibility(View.GONE);
        sendSmsLayout.setVisibility(View.VISIBLE);

        verifyUserConfig=ConfigKeyValueDao.getInstance().findConfigItem("tel_verify_user", "-1","-1","1").getConfig_value();
        // countryCode is refreshed here from the current customer's city and is shown as "+code"
        // in countryCodeText.
        countryCode= CityDao.getInstance().getCityById(AppSession.getInstance().getCurrentCustomer().getCityId()).getCountry_code();

        // configure device values
        countryCodeText.setText("+"+countryCode);
        deviceInfoText.setText(WhatsAppHelper.getInstance().buildHotlineMessage(getHostActivity()));

        //listeners
        sendSmsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device id fills both the @@device_id@@ and the @@imei@@ placeholders.
                String deviceInfoTemplate = getResources().getString(ResourceIds.DEVICE_INFO_TEMPLATE)
                        .replace("@@device_id@@", AppHelper.getInstance().getDeviceId(getHostActivity()))
                        .replace("@@imei@@", AppHelper.getInstance().getDeviceId(getHostActivity()));

                // Customer info if available
                if (AppSession.getInstance().getCurrentCustomer() != null) {
                    deviceInfoTemplate = deviceInfoTemplate.replace("@@city_id@@", AppSession.getInstance().getCurrentCustomer().getCityId())
                            .replace("@@customer_id@@", AppSession.getInstance().getCurrentCustomer().getId());
                }

                // Add the entered phone number
                deviceInfoTemplate = deviceInfoTemplate.replace("@@number@@", phoneInput.getText().toString());

                // The message goes to the tech team number through WhatsApp, using the country
                // code from WhatsAppHelper rather than the city's countryCode.
                WhatsAppHelper.getInstance().openWhatsApp(getHostActivity(),
                        WhatsAppHelper.getInstance().getCountryCode(),
                        WhatsAppHelper.getInstance().getTechTeamPhone(),
                        deviceInfoTemplate);
            }
        });

        // City id "1" chooses showHkLayout and every other id chooses showOverseasLayout;
        // loadExtras runs last, after the layout is chosen.
        if (AppSession.getInstance().getCurrentCustomer().getCityId().equals("1")){
            showHkLayout();
        } else{
            showOverseasLayout();
        }

        loadExtras();
    }

}
