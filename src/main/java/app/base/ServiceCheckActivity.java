/*
 * Sets up the error screens that tell the user why the app cannot continue, along with the Google
 * Play services check that leads to one of them. showErrorView hides the other panels and shows
 * the empty panel with its status text. showErrorButtons fills in the error panel with a subtitle,
 * a hint and up to three buttons. checkPlayServices reads the device's Play services status on a
 * background task. When that task ends, it always calls showErrorButtons with a message chosen
 * from that status. Panel fields and the handler are inherited and must already be bound before
 * any of these run.
 */
package app.base;

import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.session.AppSession;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.syratro.syratro.asyncTask.BaseAsyncTask;

/**
 * Activity to check if user's device support the app or not.
 */
public abstract class ServiceCheckActivity extends BookingActivity {

    /**
     * Pending handler callbacks and messages are cleared first, so a delayed task cannot switch
     * panels after the error view is shown. Only the status text and the empty panel are left
     * visible.
     */
    protected void showErrorView() {
        handler.removeCallbacksAndMessages(null);
        statusText.setVisibility(View.VISIBLE);
        contentLayout3.setVisibility(View.GONE);
        retryPanel.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.VISIBLE);
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * The parameters share names with the button fields, which is why the body reaches the fields
     * through ServiceCheckActivity.this. Each title and listener pair goes to the button in the
     * same position, and null titles or listeners are passed straight through.
     */
    protected void showErrorButtons(String subtitle,
                                    String hint,
                                    String upperButton,
                                    String middleButton,
                                    String lowerButton,
                                    View.OnClickListener tuneUpperButton,
                                    View.OnClickListener tuneMiddleButton,
                                    View.OnClickListener tuneLowerButton
    ) {
        // Marks the content as visible before the panels are switched, so the shared flag matches
        // the error panel now on screen.
        isVisibleContent = true;
        contentLayout3.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);
        errorPanel.setVisibility(View.VISIBLE);
        subtitleText.setText(subtitle);
        hintText.setText(hint);
        ServiceCheckActivity.this.upperButton.setTitle(upperButton);
        ServiceCheckActivity.this.middleButton.setTitle(middleButton);
        ServiceCheckActivity.this.lowerButton.setTitle(lowerButton);
        ServiceCheckActivity.this.upperButton.setOnClickListener(tuneUpperButton);
        ServiceCheckActivity.this.middleButton.setOnClickListener(tuneMiddleButton);
        ServiceCheckActivity.this.lowerButton.setOnClickListener(tuneLowerButton);
        // The error image depends only on whether the customer's language code is exactly "zh-HK".
        // Every other code, including regional variants, gets the default image.
        if (AppSession.getInstance().getCustomer().getLanguageCode().equals("zh-HK")) {
            errorIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), DrawableIds.error_image_zh_hk));
        } else {
            errorIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), DrawableIds.error_image_default));
        }
        // Buttons are only ever made visible here, never hidden. A button given an empty or null
        // title keeps whatever visibility it already had.
        if (!TextUtils.isEmpty(upperButton)) {
            ServiceCheckActivity.this.upperButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(middleButton)) {
            ServiceCheckActivity.this.middleButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(lowerButton)) {
            ServiceCheckActivity.this.lowerButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * performWork stores the status and a message in the anonymous task's own fields.
     * afterPostExecute then reads the message, so the message carries the result from the
     * background step to the result step.
     */
    protected void checkPlayServices() {
        new BaseAsyncTask() {
            private int playServicesStatus;
            private String playServicesMessage;

            @Override
            protected void onPreExecuteHook() {

            }

            @Override
            protected void performWork() {
                GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
                int status = googleApi.isGooglePlayServicesAvailable(getActivity());
                playServicesStatus = status;

                switch (status) {
                    // SERVICE_MISSING and SERVICE_INVALID share the missing text. SERVICE_DISABLED
                    // and every unlisted code share the unavailable text.
                    case ConnectionResult.SERVICE_MISSING:
                        playServicesMessage = getResources().getString(ResourceIds.play_services_missing);
                        break;
                    case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                        playServicesMessage = getResources().getString(ResourceIds.play_services_update_required);
                        break;
                    // On SUCCESS no message is set, so playServicesMessage stays null for
                    // afterPostExecute.
                    case ConnectionResult.SUCCESS:
                        break;
                    case ConnectionResult.SERVICE_DISABLED:
                        playServicesMessage = getResources().getString(ResourceIds.play_services_unavailable);
                        break;
                    case ConnectionResult.SERVICE_INVALID:
                        playServicesMessage = getResources().getString(ResourceIds.play_services_missing);
                        break;
                    default:
                        playServicesMessage = getResources().getString(ResourceIds.play_services_unavailable);
                }
            }

            @Override
            protected void afterPostExecute() {
                // The "@@code_number@@" placeholder in the title resource is replaced with the
                // fixed code "302". Only the upper button gets a title, so the middle and lower
                // buttons are not made visible by this call.
                String errorMessage = getResources().getString(ResourceIds.error_code_title).replace("@@code_number@@", "302");
                showErrorButtons(errorMessage, playServicesMessage, getResources().getString(ResourceIds.play_services_button), null, null, null, null, null);
            }
        }.startTask();
    }
}
