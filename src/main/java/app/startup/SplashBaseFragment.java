/*
 * Switches the splash screen between its panels and checks Google Play services in the background,
 * reporting the result through the generic error panel. showConnectFailView and showErrorMessage
 * each hide the loading layout and the sign-in view and reveal a different panel. They read and
 * write views and flags declared in StartupBaseActivity, so the views must be bound first.
 * checkGooglePlayServices queries availability in BaseTask.runInBackground, then hands the chosen
 * message to showErrorMessage from onFinished.
 */
package app.startup;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.teldevik.syratro.R;
import com.google.android.gms.common.GoogleApiAvailability;

import app.location.task.BaseTask;

public abstract class SplashBaseFragment extends StartupBaseActivity {
    /**
     * Removing callbacks with a null token clears every pending message on timeoutHandler, so the
     * delayed splash runnable cannot later fire over this panel. The method then shows the title
     * and the error panel and hides the loading, progress, offline and sign-in views.
     */
    protected void showConnectFailView() {
        this.timeoutHandler.removeCallbacksAndMessages(null);
        this.titleText.setVisibility(View.VISIBLE);
        this.contentLayout3.setVisibility(View.GONE);

        this.progressView.setVisibility(View.GONE);

        this.offlineView.setVisibility(View.GONE);

        this.errorPanel.setVisibility(View.VISIBLE);
        this.connectView.setVisibility(View.GONE);
    }

    /**
     * Fills the offline view with a title, a message and up to three buttons. A button is made
     * visible only when its title is non-empty. A null or empty title leaves that button's
     * visibility as it was, so a button shown by an earlier call stays visible. Setting
     * retryPending stops the timeout runnable from showing the loading layout over this panel.
     */
    protected void showErrorMessage(String errorMessageTitle, String errorMessage, String confirmBtnTitle, String leftBtnTitle, String rightBtnTitle, View.OnClickListener confirmClickListener, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        this.retryPending = true;
        this.contentLayout3.setVisibility(View.GONE);
        this.logoImage.setVisibility(View.GONE);
        this.connectView.setVisibility(View.GONE);

        this.offlineView.setVisibility(View.VISIBLE);

        this.titleLabel.setText(errorMessageTitle);
        this.subtitleText.setText(errorMessage);
        this.secondaryGhostButton.setTitle(confirmBtnTitle);
        this.retryGhostButton.setTitle(leftBtnTitle);
        this.supportGhostButton.setTitle(rightBtnTitle);
        this.secondaryGhostButton.setOnClickListener(confirmClickListener);
        this.retryGhostButton.setOnClickListener(leftClickListener);
        this.supportGhostButton.setOnClickListener(rightClickListener);
        if (!TextUtils.isEmpty(confirmBtnTitle)) {
            this.secondaryGhostButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(leftBtnTitle)) {
            this.retryGhostButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightBtnTitle)) {
            this.supportGhostButton.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"StaticFieldLeak"})
    protected void checkGooglePlayServices() {
        new BaseTask() {
            private int playServicesStatus;
            private String errorMessage;

            @Override
            protected void onStarted() {
            }

            @Override
            protected void runInBackground() {
                // Runs off the main thread. The returned code is a ConnectionResult constant, and
                // the switch maps it to a string resource.
                this.playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SplashBaseFragment.this.getHostActivity());
                switch (this.playServicesStatus) {
                    case 0:
                        // Play services available: no error message
                        return;
                    // SERVICE_MISSING (1) and SERVICE_INVALID (9) share the missing message.
                    // SERVICE_DISABLED (3) and every code not listed get the disabled message.
                    case 1:
                        this.errorMessage = SplashBaseFragment.this.getResources().getString(R.string.google_play_service_missing);
                        return;
                    case 2:
                        this.errorMessage = SplashBaseFragment.this.getResources().getString(R.string.google_play_service_version_update_required);
                        return;
                    case 3:
                        this.errorMessage = SplashBaseFragment.this.getResources().getString(R.string.google_play_service_disabled);
                        return;
                    case 9:
                        this.errorMessage = SplashBaseFragment.this.getResources().getString(R.string.google_play_service_missing);
                        return;
                    default:
                        this.errorMessage = SplashBaseFragment.this.getResources().getString(R.string.google_play_service_disabled);
                        return;
                }
            }

            @Override
            protected void onFinished() {
                // The title resource holds the placeholder @@code_number@@, which is filled with
                // the fixed code 302. Only the confirm button gets a title, and it has no click
                // listener.
                String errorTitle = SplashBaseFragment.this.getResources().getString(R.string.connect_fail_title).replace("@@code_number@@", "302");
                SplashBaseFragment splashBaseFragment = SplashBaseFragment.this;
                splashBaseFragment.showErrorMessage(errorTitle, this.errorMessage, splashBaseFragment.getResources().getString(R.string.confirm_text), null, null, null, null, null);
            }
        }.start();
    }
}
