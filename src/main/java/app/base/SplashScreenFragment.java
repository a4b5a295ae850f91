/*
 * Runs the splash screen itself: binds its views, loads startup data and decides which screen
 * comes next. Once the inherited flags report that the app has just started, registration
 * succeeded and the network is ready, showContent picks the target screen. The choice is, in
 * order: the notification permission screen, the phone verification screen, the announcement, or
 * the main screen. Every target receives the pending push message if there is one, and the hosting
 * activity is then finished. The background is applied in onResume and on configuration changes,
 * and released in onStop.
 */
package app.base;

import app.session.AppSession;
import app.bundle.BundleFactory;
import app.helper.LayoutHelper;
import app.helper.Logger;
import app.resources2.AppState;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.syratro.syratro.activity.announcement.AnnouncementActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.other.notification.NotificationsPermissionActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.PushMessageItem;

public class SplashScreenFragment extends BookingHandler {

    /**
     * The intent is kept in pendingIntent and carries the push bundle when a push message is
     * waiting. It is started only while the fragment is attached.
     */
    private void openAnnouncement() {
        pendingIntent = new Intent(getActivity(), AnnouncementActivity.class);
        if (pushMessage != null) {
            pendingIntent.putExtras(BundleFactory.getInstance().buildPushBundle(pushMessage));
        }
        if (getActivity() != null) {
            getActivity().startActivity(pendingIntent);
            getActivity().finish();
        }
    }

    private void openMain() {
        pendingIntent = new Intent(getActivity(), MainActivity.class);
        if (pushMessage != null) {
            pendingIntent.putExtras(BundleFactory.getInstance().buildPushBundle(pushMessage));
        } else {
            // With no push message, an unfinished current order whose status is one of the listed
            // codes gets a made-up notification. That notification asks the main screen to open
            // the booking detail for the order's id. Any other status opens the main screen
            // plainly.
            if (AppSession.getInstance().getCurrentOrder() != null &&
                    (AppSession.getInstance().getCurrentOrder().getStatus().equals("11") ||
                            AppSession.getInstance().getCurrentOrder().getStatus().equals("12") ||
                            AppSession.getInstance().getCurrentOrder().getStatus().equals("13") ||
                            AppSession.getInstance().getCurrentOrder().getStatus().equals("14") ||
                            AppSession.getInstance().getCurrentOrder().getStatus().equals("21") ||
                            AppSession.getInstance().getCurrentOrder().getStatus().equals("31") ||
                            AppSession.getInstance().getCurrentOrder().getStatus().equals("41"))) {
                PushMessageItem pushMessageItem = new PushMessageItem();
                pushMessageItem.setAction("system_notification");
                pushMessageItem.setGotoscreen("book_detail");
                pushMessageItem.setText_yes_btn_action_data(AppSession.getInstance().getCurrentOrder().getId());
                pushMessageItem.setRedirectPage(true);
                pendingIntent.putExtras(BundleFactory.getInstance().buildPushBundle(pushMessageItem));
            }
        }
        if (getActivity() != null) {
            getActivity().startActivity(pendingIntent);
            getActivity().finish();
        }
    }

    private void openPhoneVerify() {
        pendingIntent = new Intent(getActivity(), PhoneVerifyActivity.class);
        if (pushMessage != null) {
            pendingIntent.putExtras(BundleFactory.getInstance().buildPushBundle(pushMessage));
        }
        if (getActivity() != null) {
            getActivity().startActivity(pendingIntent);
            getActivity().finish();
        }
    }

    @Override
    protected void showContent() {
        Logger.getInstance().log("isStartApplication " + isFirstLoad + " isRegApiSuccess " + isSignedOut + " isConfigApiSuccess " + isNetworkReady);
        if (getActivity() != null) {
            // All three flags must be true. isFirstLoad is cleared at once, so this navigation
            // happens at most once even if showContent is called again.
            if (isFirstLoad && isSignedOut && isNetworkReady) {
                isFirstLoad = false;
                handler.removeCallbacksAndMessages(null);
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
                boolean notificationEnabled = notificationManagerCompat.areNotificationsEnabled();
                boolean permissionEnabled = true;
                // From Android 13 (TIRAMISU) on, the runtime POST_NOTIFICATIONS permission is also
                // needed. On older versions only the app-level notification setting counts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        permissionEnabled = false;
                    }
                }
                // If notifications are off or the permission is missing, the permission screen
                // comes before any other target.
                if (!notificationEnabled || !permissionEnabled) {
                    pendingIntent = new Intent(getActivity(), NotificationsPermissionActivity.class);
                    if (pushMessage != null) {
                        pendingIntent.putExtras(BundleFactory.getInstance().buildPushBundle(pushMessage));
                    }
                    if (getActivity() != null) {
                        getActivity().startActivity(pendingIntent);
                        getActivity().finish();
                    }
                } else if (AppSession.getInstance().getCustomer().getMobileVerified().equals("1")) {
                    if (AppState.getInstance().getWebUrl() != null) {
                        openAnnouncement();
                    } else {
                        openMain();
                    }
                } else {
                    openPhoneVerify();
                }
            }
            // getActivity() is non-null inside this branch, so the test comes down to whether a
            // retry is active with no login pending.
            if (isRetrying && !isPendingLogin && (getActivity() != null || !(((SplashScreenActivity) getActivity()).getFragment() != null && ((SplashScreenActivity) getActivity()).getFragment() instanceof SplashScreenFragment))) {
                if (AppSession.getInstance().getCustomer() != null && !TextUtils.isEmpty(AppSession.getInstance().getCustomer().getId())) {
                    // The customer id fills "@@customer_id@@", and an empty string is used when
                    // there is no customer or id.
                    String errorMessage = getString(ResourceIds.retry_customer_info).replace("@@customer_id@@", AppSession.getInstance().getCustomer().getId());
                    footerText.setText(errorMessage);
                } else {
                    String errorMessage = getString(ResourceIds.retry_customer_info).replace("@@customer_id@@", "");
                    footerText.setText(errorMessage);
                }
                showErrorView();
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(getResources().getString(ResourceIds.retry));
                // Setting isPendingLogin stops this retry footer from being built again on a later
                // call.
                isPendingLogin = true;
            }
        } else {
            // With no hosting activity there is nothing to navigate from, so the whole process
            // exits.
            System.exit(0);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager. Only request code 6000 also goes to
        // the Google sign-in handler.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6000) {
            handleGoogleSignInResult(data);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.fragment_splash_screen, container, false);
    }




    @Override
    protected void loadData() {
        // The five loading steps always run in this order on each load.
        setupView();
        copyUserConfigDatabase();
        handlePushIntent();
        loadAppData();
        setupSignInViews();
    }

    @Override
    protected void initViews() {
        headerLayout = rootView.findViewById(ResourceIdsPrimary.header_layout);
        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.linear_layout);
        backgroundImage = rootView.findViewById(ResourceIdsPrimary.background_image);
        contentLayout3 = rootView.findViewById(ResourceIdsPrimary.content_layout);
        statusText = rootView.findViewById(ResourceIdsPrimary.status_text);
        actionText = rootView.findViewById(ResourceIdsPrimary.action_text);
        backIcon = rootView.findViewById(ResourceIdsPrimary.back_icon);

        // The loading, retry, error and empty panels are each looked up in the root view. Their
        // child views are then looked up inside their own panel.
        loadingPanel = rootView.findViewById(ResourceIdsPrimary.loading_panel);
        titleText = loadingPanel.findViewById(ResourceIdsPrimary.title_text);
        facebookLoginButton = loadingPanel.findViewById(ResourceIdsPrimary.facebook_login_button);
        googleSignInButton = loadingPanel.findViewById(ResourceIdsPrimary.google_sign_in_button);
        retryPanel = rootView.findViewById(ResourceIdsPrimary.retry_panel);
        // The status bar top margin is applied to the retry, error and empty panels, but not to
        // the loading panel.
        LayoutHelper.getInstance().setStatusBarTopMargin(getActivity(), retryPanel);
        welcomeText = retryPanel.findViewById(ResourceIdsPrimary.welcome_text);
        primaryButton2 = retryPanel.findViewById(ResourceIdsPrimary.primary_button);
        secondaryButton2 = retryPanel.findViewById(ResourceIdsPrimary.secondary_button);
        errorPanel = rootView.findViewById(ResourceIdsPrimary.error_panel);
        LayoutHelper.getInstance().setStatusBarTopMargin(getActivity(), errorPanel);
        errorIcon = errorPanel.findViewById(ResourceIdsPrimary.error_image);
        subtitleText = errorPanel.findViewById(ResourceIdsPrimary.subtitle_text);
        hintText = errorPanel.findViewById(ResourceIdsPrimary.hint_text);
        upperButton = errorPanel.findViewById(ResourceIdsPrimary.upper_button);
        middleButton = errorPanel.findViewById(ResourceIdsPrimary.middle_button);
        lowerButton = errorPanel.findViewById(ResourceIdsPrimary.lower_button);
        emptyPanel = rootView.findViewById(ResourceIdsPrimary.empty_panel);
        LayoutHelper.getInstance().setStatusBarTopMargin(getActivity(), emptyPanel);
        footerText = emptyPanel.findViewById(ResourceIdsPrimary.footer_text);
        footerHintText = emptyPanel.findViewById(ResourceIdsPrimary.footer_hint_text);
        recyclerView = emptyPanel.findViewById(ResourceIdsPrimary.recycler_view);

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reapplied for the new configuration before the superclass handles the
        // change.
        applyConfigBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyConfigBackground(null);
        // If the fragment has lost its activity, the stored activity reference is used to restart
        // the splash activity with CLEAR_TOP and NEW_TASK. That stored activity is then finished.
        if (getActivity() == null) {
            Intent intent = new Intent(activity, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the background that onResume applies, so it is rebuilt on the next resume.
        recycleBackground();
    }

}
