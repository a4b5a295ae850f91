/*
 * Drives a four-step bottom-sheet referral form: step one shows rule results from a loaded refer
 * item, step two takes a driver id, step three takes a license id and step four shows success,
 * with a loading state between network calls. The state field records the current step, and
 * showStep writes it and also switches the visible panel. The title view acts as the next and
 * submit button: its clicks and the Enter key on either input go to submitCurrentStep. Subclasses
 * supply requestReferInfo and submitReferData.
 */
package ui;

import app.fleet.WhatsAppHelper;

import app.helper.AppHelper;
import app.util2.KeyboardHelper;

import app.base2.BottomSheetView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.RiderReferItem;

import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.StepState;
import app.resources2.StringIds;

import app.session.AppSession;

public abstract class RiderReferFormBase extends BottomSheetView {

    protected LinearLayout contentLayout2;
    /**
     * Used as the next/submit button: clicking it advances the form, and its color signals whether
     * the current step has input.
     */
    protected FontTextView titleText;
    protected ImageView closeButton2;
    protected ScrollView firstPanel;
    protected FontTextView messageText;
    protected TableLayout infoTable;
    protected FontTextView errorText;
    protected ScrollView secondPanel;
    protected EditText driverIdInput;
    protected ScrollView thirdPanel;
    protected EditText licenseInput;
    protected FontTextView thirdMessage;
    protected ScrollView fourthPanel;
    protected FontTextView successText;
    protected GhostButton submitButton;
    /**
     * Shown on its own while a request is in flight.
     */
    protected LinearLayout loadingLayout;
    /**
     * Support footer; clicking it opens a prefilled WhatsApp message to the tech team.
     */
    protected LinearLayout footerLayout;
    protected TextView deviceText;

    /**
     * Null until a load succeeds; while it is null, a title click reloads instead of advancing.
     */
    protected RiderReferItem referItem;
    /**
     * Current step, changed only through showStep.
     */
    protected StepState state;

    /**
     * Advances at most one step per call. The checks run from THIRD down to FIRST, so a step that
     * showStep has just entered is not checked again in the same call; checked top-down, FIRST
     * would move to SECOND and then straight on to THIRD whenever a driver id was already typed.
     */
    private void submitCurrentStep(){
        if (referItem == null) {
            requestReferInfo();
        }
        else {
            if (getHostActivity() != null && getHostActivity().getCurrentFocus() != null) {
                KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
            }

            // Emptiness is tested on trimmed text, but the untrimmed inputs are passed to
            // submitReferData.
            if (state == StepState.THIRD && !TextUtils.isEmpty(licenseInput.getText().toString().trim()))
            {
                submitReferData(driverIdInput.getText().toString(), licenseInput.getText().toString());
            }

            if (state == StepState.SECOND && !TextUtils.isEmpty(driverIdInput.getText().toString().trim())) {
                showStep(StepState.THIRD);
                // The title color shows whether the step just entered already has input, for
                // example a license kept from an earlier visit.
                if (!TextUtils.isEmpty(licenseInput.getText().toString().trim())) {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textEnabled));
                } else {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textDisabled));
                }
            }

            // Step one moves on only when all three rules are valid; otherwise the click does
            // nothing.
            if (state == StepState.FIRST && referItem.getDriver_different().isIs_valid() && referItem.getBooks_days_cr().isIs_valid() && referItem.getRider_refer_count().isIs_valid()){
                showStep(StepState.SECOND);
                if (!TextUtils.isEmpty(driverIdInput.getText().toString().trim())) {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textEnabled));
                } else {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textDisabled));
                }
            }
        }
    }


    protected abstract void requestReferInfo();
    protected abstract void submitReferData(String driverId, String licenseId);

    /**
     * Sets state before touching views, so listeners and onBackPressed see the new step. Each case
     * shows exactly one of the four panels or the loading layout.
     */
    protected void showStep(StepState step) {
        state = step;
        switch (step) {
            case FIRST:
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                closeButton2.setVisibility(View.VISIBLE);
                // FIRST hides the support footer and leaves the title's visibility alone; the load
                // response decides that from the rule results.
                titleText.setText(getString(ResourceIds.nextStep));
                break;

            case SECOND:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
                thirdPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                closeButton2.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getString(ResourceIds.nextStep));

                // Focusing the input and requesting the soft keyboard need a non-null host
                // activity.
                driverIdInput.requestFocus();
                InputMethodManager imm2 = (InputMethodManager)getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.showSoftInput(driverIdInput, InputMethodManager.SHOW_IMPLICIT);
                break;

            case THIRD:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.VISIBLE);
                fourthPanel.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                closeButton2.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                // Clears any error left by an earlier submit; a failed submit writes its message
                // after this call.
                thirdMessage.setText("");
                titleText.setText(getString(ResourceIds.submitStep));

                licenseInput.requestFocus();
                InputMethodManager imm3 = (InputMethodManager)getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm3.showSoftInput(licenseInput, InputMethodManager.SHOW_IMPLICIT);
                break;

            case FOURTH:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                // The success step hides both the close button and the title, and onBackPressed
                // ignores this step.
                closeButton2.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                break;

            case LOADING:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
                closeButton2.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    protected void loadInitialData() {
        requestReferInfo();
    }

    /**
     * Wires every control. Call it once after the view fields are assigned, because the text
     * watchers are added rather than replaced, so a second call would stack duplicates.
     */
    protected void bindListeners() {
        infoTable.setDividerDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.tableDivider));
        infoTable.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        closeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button ends the whole flow by finishing the host activity.
                getHostActivity().finish();
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCurrentStep();
            }
        });

        // Starts enabled because step one needs no typed input.
        titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textEnabled));


        // The footer's visible text comes from the WhatsApp helper's hotline message.
        deviceText.setText(WhatsAppHelper.getInstance().buildHotlineMessage(getHostActivity()));

        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the support placeholders. The device id is always filled; customer and
                // city ids only with a signed-in user, otherwise those tokens stay as written;
                // driver and license ids get the raw input or empty text.
                String preMessage = getResources().getString(ResourceIds.supportMessage)
                        .replace("@@device_id@@", AppHelper.getInstance().getDeviceId(getHostActivity()));

                if (AppSession.getInstance().getCurrentUser() != null) {
                    preMessage = preMessage.replace("@@customer_id@@", AppSession.getInstance().getCurrentUser().getId())
                            .replace("@@city_id@@", AppSession.getInstance().getCurrentUser().getCityId());
                }

                String message1;
                if (!TextUtils.isEmpty(driverIdInput.getText().toString().trim())) {
                    message1 = preMessage.replace("@@driver_id@@", driverIdInput.getText().toString());
                } else {
                    message1 = preMessage.replace("@@driver_id@@", "");
                }

                String message2;
                if (!TextUtils.isEmpty(licenseInput.getText().toString().trim())) {
                    message2 = message1.replace("@@driver_license_id@@", licenseInput.getText().toString());
                } else {
                    message2 = message1.replace("@@driver_license_id@@", "");
                }
                WhatsAppHelper.getInstance().openWhatsApp(getHostActivity(), WhatsAppHelper.getInstance().getCountryCode(), WhatsAppHelper.getInstance().getTechTeamPhone(), message2);
            }
        });

        driverIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, including a space, enables the color, though submitCurrentStep
                // ignores input that is only whitespace.
                if (s.length() > 0) {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textEnabled));
                } else {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textDisabled));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        driverIdInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter, numpad Enter or D-pad center on key-down acts like tapping the title, and
                // returning true consumes that key-down.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    submitCurrentStep();
                    return true;
                }
                return false;
            }
        });

        licenseInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textEnabled));
                } else {
                    titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textDisabled));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        licenseInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    submitCurrentStep();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Steps back once. FIRST finishes the host activity, SECOND and THIRD return to the previous
     * step, and LOADING and FOURTH are ignored. The keyboard is hidden first.
     */
    public void onBackPressed() {
        if (getHostActivity() != null && getHostActivity().getCurrentFocus() != null) {
            KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
        }

        switch (state) {
            case FIRST:
                getHostActivity().finish();
                break;
            case SECOND:
                showStep(StepState.FIRST);
                // showStep does not reset the color, and the step returned to needs no new input,
                // so the title is re-enabled.
                titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textEnabled));
                break;
            case THIRD:
                showStep(StepState.SECOND);
                titleText.setTextColor(ContextCompat.getColor(getHostActivity(), StringIds.textEnabled));
                break;
            default:
                break;
        }
    }
}
