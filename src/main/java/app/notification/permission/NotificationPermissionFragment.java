/*
 * A bottom sheet that asks the user to turn on notifications and then sends them on to the next
 * screen. initViews finds the content layout and the two buttons; loadData then applies window
 * insets and wires the buttons. On Android 13 and later, Enable asks the host activity to request
 * the runtime permission, and onPermissionCallback moves on once it is granted. Below 13, Enable
 * opens the system notification settings, and onResume moves on once notifications are found
 * enabled. checkNextScreen picks phone verification, the announcement screen or the main screen;
 * each opener carries the host's push message along and finishes the host, which must be a
 * NotificationsPermissionActivity because it is cast to one.
 */
package app.notification.permission;

import app.session.AppSession;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.base2.BottomSheetView;
import app.bundle.BundleFactory;
import app.helper.Logger;
import app.resources2.AppState;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import com.syratro.syratro.activity.announcement.AnnouncementActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.other.notification.NotificationsPermissionActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.PushMessageItem;

public class NotificationPermissionFragment extends BottomSheetView  {


    protected LinearLayout contentLayout6;
    protected GhostButton enableButton;
    protected FontTextView skipButton;



    private void openAnnouncement() {
        Intent intent = new Intent(getHostActivity(), AnnouncementActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing instance of the target in the
        // task, so the user does not land on stale screens behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // The host's pending push message, if there is one, is packed into the intent extras so
        // the next screen receives it.
        if (getHostActivity() != null
                && ((NotificationsPermissionActivity) getHostActivity()).getPushMessageItem() != null) {

            PushMessageItem message = ((NotificationsPermissionActivity) getHostActivity()).getPushMessageItem();
            Bundle bundle = BundleFactory.getInstance().createBundle(message);
            intent.putExtras(bundle);
        }

        // The host is finished right after starting the next screen, so Back does not return to
        // the permission prompt.
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }

    private void openMain() {
        Intent intent = new Intent(getHostActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);


        if (getHostActivity() != null
                && ((NotificationsPermissionActivity) getHostActivity()).getPushMessageItem() != null) {
            PushMessageItem message = ((NotificationsPermissionActivity) getHostActivity()).getPushMessageItem();
            Bundle bundle = BundleFactory.getInstance().createBundle(message);
            intent.putExtras(bundle);
        }

        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }

    private void openPhoneVerify() {
        Intent intent = new Intent(getHostActivity(), PhoneVerifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);


        if (getHostActivity() != null
                && ((NotificationsPermissionActivity) getHostActivity()).getPushMessageItem() != null) {
            PushMessageItem message = ((NotificationsPermissionActivity) getHostActivity()).getPushMessageItem();
            Bundle bundle = BundleFactory.getInstance().createBundle(message);
            intent.putExtras(bundle);
        }

        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }

    private void onSetupComplete() {


    }


    private void setListeners() {

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TIRAMISU is API 33 (Android 13), the first version that requires the
                // POST_NOTIFICATIONS runtime permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Request permission
                    NotificationsPermissionActivity notificationsPermissionActivity = (NotificationsPermissionActivity)getHostActivity();
                    // The permission string comes from the host, and the result comes back through
                    // onPermissionCallback.
                    notificationsPermissionActivity.requestPermission(((NotificationsPermissionActivity) getHostActivity()).getPermissionString());
                } else {
                    // Android versions below 13 don't need explicit runtime permission for notifications
                    Intent intent = new Intent();
                    // ACTION_APP_NOTIFICATION_SETTINGS, together with EXTRA_APP_PACKAGE, opens the
                    // notification settings page for this app's package only.
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    // NEW_TASK lets the settings screen open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip moves on without checking the permission at all.
                checkNextScreen();
            }
        });

    }


    private void checkNextScreen() {

        // A mobileVerified value of exactly "1" counts as verified; any other value, such as "0",
        // goes to phone verification. For example, "1" with a web URL set opens the announcement
        // screen, and "1" with no URL opens main.
        if (AppSession.getInstance().getProfile().getMobileVerified().equals("1")) {

            // When an announcement page is set, the announcement screen comes before main.
            if (AppState.getInstance().getWebUrl() != null) {
                openAnnouncement();
            } else {
                openMain();
            }

        } else {
            openPhoneVerify();
        }
    }


    //----------------------------------------------------

    public void onPermissionCallback() {

        Logger.getInstance().log("callbackNotificationsPermission");

        // On denial nothing happens and the sheet stays open.
        if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            checkNextScreen();
        }
    }

    //--------------------------------------------------
    // Override methods
    //--------------------------------------------------

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(ResourceIdsSecondary.S, container, false);
    }

    @Override
    protected void loadData() {

        // Insets are applied to all four sides of the content layout.
        applyWindowInsets(contentLayout6, true, true, true, true);

        // setListeners uses the buttons directly, so initViews must already have filled them in.
        setListeners();

        onSetupComplete();
    }

    @Override
    protected void initViews() {

        contentLayout6 = rootView.findViewById(ResourceIdsPrimary.q2);
        enableButton = (GhostButton) rootView.findViewById(ResourceIdsPrimary.J0);
        skipButton = (FontTextView) rootView.findViewById(ResourceIdsPrimary.l5);

    }

    @Override
    public void onResume() {
        super.onResume();


        // This check runs on every resume, including the return from the settings page, so
        // notifications enabled there lead straight on. If they are already enabled when the sheet
        // first resumes, it moves on without showing any choice. On 13 and later,
        // onPermissionCallback handles this step instead.
        if (getHostActivity() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (NotificationManagerCompat.from(getHostActivity()).areNotificationsEnabled()) {
                // notifications enabled
                checkNextScreen();
            }
        }
    }
}
