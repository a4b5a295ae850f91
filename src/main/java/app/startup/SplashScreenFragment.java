/*
 * Concrete splash fragment that runs the startup steps and decides which screen follows.
 * setupContent performs the steps in order. onLoginSucceeded is called by the config download
 * listener and by the timeout runnable. It moves on only when splashActive, userLoaded and
 * configUpToDate are all true, then picks the next activity from the saved customer, attaches any
 * push payload and finishes the splash. Activity results from the host go through
 * handleActivityResult to the Facebook and Google sign-in handlers.
 */
package app.startup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.other.notification.NotificationsPermissionActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.PushMessageItem;
import com.syratro.syratro.model.UserAuthItem;

import java.util.List;

import app.bundles.BundleFactory;
import app.config2.AppPreferences;
import app.fare.calc.PayModeChecker;
import app.util2.DisplayHelper;
import app.util2.Logger;

public class SplashScreenFragment extends StartupRequestActivity {
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.splash_screen_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // readPushMessageExtra fills pendingPushMessage, which onLoginSucceeded reads.
        // setupLoginButtons creates the Facebook callback manager that handleActivityResult
        // dereferences, so it must run before any result arrives.
        initSplashViews();

        copyUserConfigDatabase();

        readPushMessageExtra();

        loadAppConfiguration();

        setupLoginButtons();
    }

    @Override
    protected void onLoginSucceeded() {
        Logger.getInstance().log("isStartApplication " + this.splashActive + " isRegApiSuccess " + this.userLoaded + " isConfigApiSuccess " + this.configUpToDate);

        // With no host activity there is no context to start the next screen from, so the process
        // is ended instead.
        if (getHostActivity() == null) {
            System.exit(0);
            return;
        }

        // Acts only when all three flags are set. splashActive is cleared at once and pending
        // timeouts are cancelled, so a later call, for example from the timeout runnable, cannot
        // start a second activity.
        if (this.splashActive && this.userLoaded && this.configUpToDate) {
            this.splashActive = false;
            this.timeoutHandler.removeCallbacksAndMessages(null);

            // The same auth list is checked by PayModeChecker in both of the first two branches.
            List<UserAuthItem> authList = AppPreferences.getInstance().getCustomer().getUserAuthList();

            // Branch order matters. A verified customer with a city other than "-1" and the
            // required auth goes to the notification permission screen on API 33+ when
            // POST_NOTIFICATIONS is not granted, and to the main screen otherwise. Any other
            // customer (also one without a city yet) goes to phone verification.
            if (AppPreferences.getInstance().getCustomer() != null &&
                    AppPreferences.getInstance().getCustomer().getMobileVerified() != null &&
                    !TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId()) &&
                    !AppPreferences.getInstance().getCustomer().getCityId().equals("-1") &&
                    AppPreferences.getInstance().getCustomer().getMobileVerified().equals("1") &&
                    PayModeChecker.getInstance().hasRequiredAuth(authList) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                this.pendingIntent = new Intent(getHostActivity(), NotificationsPermissionActivity.class);
            } else if (AppPreferences.getInstance().getCustomer() != null &&
                    AppPreferences.getInstance().getCustomer().getMobileVerified() != null &&
                    !TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId()) &&
                    !AppPreferences.getInstance().getCustomer().getCityId().equals("-1") &&
                    AppPreferences.getInstance().getCustomer().getMobileVerified().equals("1") &&
                    PayModeChecker.getInstance().hasRequiredAuth(authList)) {
                // Example: a customer with verified "1", city "5" and the required auth goes to
                // NotificationsPermissionActivity on API 34 with notifications denied, and here on
                // API 32 or when notifications are granted. With city "-1" or verified "0", the
                // same customer falls through to PhoneVerifyActivity.
                this.pendingIntent = new Intent(getHostActivity(), MainActivity.class);
            } else {
                this.pendingIntent = new Intent(getHostActivity(), PhoneVerifyActivity.class);
            }
            // A push message from the launch intent takes priority. Only when there is none is the
            // last order checked. That check needs a non-null status on the saved order.
            if (this.pendingPushMessage != null) {
                this.pendingIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(this.pendingPushMessage));
            } else {
                // An order still in progress opens its booking detail page
                if (AppPreferences.getInstance().getLastOrder() != null && (AppPreferences.getInstance().getLastOrder().getStatus().equals("11") || AppPreferences.getInstance().getLastOrder().getStatus().equals("12") || AppPreferences.getInstance().getLastOrder().getStatus().equals("13") || AppPreferences.getInstance().getLastOrder().getStatus().equals("14") || AppPreferences.getInstance().getLastOrder().getStatus().equals("21") || AppPreferences.getInstance().getLastOrder().getStatus().equals("31") || AppPreferences.getInstance().getLastOrder().getStatus().equals("41"))) {
                    // The built item matches a notification: its yes-button action data holds the
                    // order id, and the redirect flag is set just as readPushMessageExtra sets it
                    // on real messages.
                    PushMessageItem pushMessageItem = new PushMessageItem();
                    pushMessageItem.setAction("system_notification");
                    pushMessageItem.setGotoscreen("book_detail");
                    pushMessageItem.setText_yes_btn_action_data(AppPreferences.getInstance().getLastOrder().getId());
                    pushMessageItem.setRedirectPage(true);
                    this.pendingIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(pushMessageItem));
                }
            }
            // Starting the next activity and then finishing removes the splash from the back
            // stack.
            getHostActivity().startActivity(this.pendingIntent);
            getHostActivity().finish();
        }

        // Checked on every call, independent of the branch above. After the timeout runnable has
        // set timeoutElapsed, and unless the register error path has set errorShown, this can show
        // the connect-fail view.
        if (this.timeoutElapsed && !this.errorShown) {
            if (getHostActivity() != null || ((SplashScreenActivity) getHostActivity()).getFragment() == null || !(((SplashScreenActivity) getHostActivity()).getFragment() instanceof app.base.SplashScreenFragment)) {
                showConnectFailView();
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, which ignores request codes it
        // did not issue. The manager is null until setupLoginButtons has run.
        this.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        // 2100: Google sign-in request
        if (requestCode == 2100) {
            handleGoogleSignInResult(data);
        }
    }

    @Override
    protected void bindViews() {
        // Binds every view field the base classes use. The root and each overlay panel get a
        // status-bar top margin. The field names differ from the layout ids: progressView is the
        // permission view, errorPanel is the contact list view, and retryText is the update
        // button. So showConnectFailView reveals the contact list.
        this.rootLayout = this.rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), this.rootLayout);

        this.backgroundLayout = this.rootView.findViewById(R.id.background_layout);
        this.backgroundImageView = this.rootView.findViewById(R.id.splash_screen_imageview);

        this.contentLayout3 = this.rootView.findViewById(R.id.loading_layout);

        this.titleText = this.rootView.findViewById(R.id.connect_fail_title);
        this.retryText = this.rootView.findViewById(R.id.update_button);

        this.logoImage = this.rootView.findViewById(R.id.splash_screen_center_logo);

        this.connectView = this.rootView.findViewById(R.id.single_sign_on_view);
        this.facebookLoginButton = this.connectView.findViewById(R.id.facebook_login_button);
        this.googleSignInButton = this.connectView.findViewById(R.id.google_login_button);

        this.progressView = this.rootView.findViewById(R.id.permission_view);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), this.progressView);
        this.permissionText = this.progressView.findViewById(R.id.permission_description);
        this.permissionSkipButton = this.progressView.findViewById(R.id.permission_skip_button);
        this.primaryGhostButton = this.progressView.findViewById(R.id.permission_submit_button);

        this.offlineView = this.rootView.findViewById(R.id.error_message_view);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), this.offlineView);
        this.titleLabel = this.offlineView.findViewById(R.id.error_message_title);
        this.subtitleText = this.offlineView.findViewById(R.id.error_message_description);
        this.secondaryGhostButton = this.offlineView.findViewById(R.id.error_message_confirm_button);
        this.retryGhostButton = this.offlineView.findViewById(R.id.error_message_left_button);
        this.supportGhostButton = this.offlineView.findViewById(R.id.error_message_right_button);

        this.errorPanel = this.rootView.findViewById(R.id.contact_list_view);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), this.errorPanel);
        this.connectFailText = this.errorPanel.findViewById(R.id.contact_user_description);
        this.errorText = this.errorPanel.findViewById(R.id.contact_server_description);
        this.hotlineList = this.errorPanel.findViewById(R.id.contact_list_recyclerview);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reapplied for the new configuration before the superclass handles the
        // change.
        applyBackgroundImage(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyBackgroundImage(null);

        // If the fragment has lost its host, the splash activity is relaunched from the stored
        // activity reference with NEW_TASK and CLEAR_TOP, and that activity finishes.
        if (getHostActivity() == null) {
            Intent restartIntent = new Intent(this.activity, SplashScreenActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(restartIntent);
            this.activity.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // recycleBackground pairs with applyBackgroundImage in onResume, so the background is set
        // again when the screen returns.
        recycleBackground();
    }
}
