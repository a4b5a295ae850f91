/*
 * Handles push messages while the meet-up screen is open, with handlePushMessage dispatching on
 * the action string. This screen has no fragments of its own, so any screen navigation is passed
 * to MainActivity: it is started with the item in its extras and this activity is finished. System
 * notifications are reposted in the tray with the redirect flag set, and plain notifications show
 * a one-button alert.
 */
package com.syratro.syratro.activity.meetup;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.PushMessageItem;

import app.bundles.BundleFactory;
import app.dialog.AlertDialogFragment;
import app.dialog.BannerDialogFragment;
import app.base.PermissionActivity;
import app.util2.NotificationHelper;

public abstract class MeetUpPushActivity  extends PermissionActivity {

    /**
     * Confirm-only alert with title and description; the empty callbacks start no navigation.
     */
    private void showAlertDialog(PushMessageItem item) {
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setup(item.getFcm_title(), item.getFcm_description(), 0, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {

            }
        }, getResources().getString(R.string.confirm_text), null, true, false);
        alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * A flagged item is forwarded still flagged, so MainActivity can treat it as a redirect.
     * CLEAR_TOP closes activities above an existing MainActivity in the task, and finish drops
     * this screen from the back stack. Unflagged items show a banner only when dialogue_display is
     * 1.
     */
    private void showBannerDialogue(PushMessageItem item) {
        if(item != null && item.isRedirectPage()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mainIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
            startActivity(mainIntent);
            finish();
        } else if(item != null && item.getDialogue_display() == 1) {
            BannerDialogFragment bannerDialogFragment = new BannerDialogFragment();
            bannerDialogFragment.setup(item, new BannerDialogFragment.BannerDialogListener() {
                @Override
                public void onPositiveClick(PushMessageItem item,String goToType, String goToValue, String goToData) {
                    // Both buttons behave the same. http opens goToValue externally. Any screen
                    // value, book_meetup included, hands the unflagged item to MainActivity rather
                    // than acting here.
                    if(goToType.equals("http")){
                        Intent defaultPage = new Intent(Intent.ACTION_VIEW, Uri.parse(goToValue));
                        startActivity(defaultPage);
                    } else if(goToType.equals("screen")) {
                        Intent mainIntent = new Intent(MeetUpPushActivity.this, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        mainIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
                        startActivity(mainIntent);
                        finish();
                    }
                }

                @Override
                public void onNegativeClick(PushMessageItem item, String goToType, String goToValue, String goToData) {
                    if(goToType.equals("http")){
                        Intent defaultPage = new Intent(Intent.ACTION_VIEW, Uri.parse(goToValue));
                        startActivity(defaultPage);
                    } else if (goToType.equals("screen")){
                        Intent mainIntent = new Intent(MeetUpPushActivity.this, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        mainIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
                        startActivity(mainIntent);
                        finish();
                    }

                }
            }, true, false);
            bannerDialogFragment.show(getFragmentManager(), BannerDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Sets the redirect flag before bundling, so a tap on the notification lands the item in
     * MainActivity's redirect path. Request code 0 with FLAG_UPDATE_CURRENT lets a newer
     * notification replace the extras of an older pending intent.
     */
    private void showSystemNotification(PushMessageItem item) {
        item.setRedirectPage(true);
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.getInstance().showNotification(this, pendingIntent, R.mipmap.notification_icon, true, true, item.getFcm_title(), item.getFcm_description(), true, 0);
    }

    /**
     * Null items and empty actions are ignored. The first test looks only at the redirect flag and
     * banner_goto_value, whatever the action. A flagged item aimed elsewhere falls through: with
     * action system_notification and value home_page it is reposted as a notification.
     */
    protected void handlePushMessage(PushMessageItem pushMessageItem) {
        if (pushMessageItem != null && !TextUtils.isEmpty(pushMessageItem.getAction())) {
            // A redirect aimed at the meet-up screen has already arrived here
            if (pushMessageItem.isRedirectPage() && !TextUtils.isEmpty(pushMessageItem.getBanner_goto_value()) && pushMessageItem.getBanner_goto_value().equals("book_meetup")) {
                // With the flag cleared, a later call on the same object dispatches normally by
                // action.
                pushMessageItem.setRedirectPage(false);
            } else if (pushMessageItem.getAction().equals("system_notification")) {
                showSystemNotification(pushMessageItem);
            } else if (pushMessageItem.getAction().equals("notification")) {
                showAlertDialog(pushMessageItem);
            } else if (pushMessageItem.getAction().equals("banner_dialogue")) {
                showBannerDialogue(pushMessageItem);
            }
        }
    }

}
