/*
 * Turns an incoming push message into one of three responses, with handlePushMessage choosing by
 * the message's action string. A "system_notification" posts a system notification that opens
 * MainActivity with the message in its extras. A "notification" shows a plain alert dialog. A
 * "banner_dialogue" either forwards to MainActivity at once or shows a banner dialog whose buttons
 * open a URL or MainActivity. Every path that opens MainActivity passes the message through
 * BundleFactory's push message bundle.
 */
package com.syratro.syratro.activity.complain;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.PushMessageItem;

import app.base.PermissionActivity;
import app.bundles.BundleFactory;
import app.dialog.AlertDialogFragment;
import app.dialog.BannerDialogFragment;
import app.util2.NotificationHelper;

public abstract class PushMessageActivity extends PermissionActivity {
    /**
     * Shows the message title and description with the confirm text as the button label. Both
     * click callbacks are empty, so dismissing the dialog has no further effect.
     */
    private void showNotificationDialog(final PushMessageItem pushMessageItem) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setup(pushMessageItem.getFcm_title(), pushMessageItem.getFcm_description(),
                0, new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }, getResources().getString(R.string.confirm_text), null, true, false);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    private void showBannerDialog(final PushMessageItem pushMessageItem) {
        // A message whose redirectPage flag is set is forwarded to MainActivity without any
        // dialog, and this activity then finishes. A message that is not a redirect and whose
        // dialogue_display is anything but 1 (for example 0) falls through both branches and is
        // dropped without feedback.
        if (pushMessageItem != null && pushMessageItem.isRedirectPage()) {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            i.putExtras(BundleFactory.getInstance().pushMessageBundle(pushMessageItem));
            startActivity(i);
            finish();
        } else if (pushMessageItem != null && pushMessageItem.getDialogue_display() == 1) {
            BannerDialogFragment bannerDialogFragment = new BannerDialogFragment();
            bannerDialogFragment.setup(pushMessageItem, new BannerDialogFragment.BannerDialogListener() {
                @Override
                public void onPositiveClick(PushMessageItem pushMessageItem, String screen, String url, String redirectScreen) {
                    // The positive and negative callbacks have identical bodies. A screen of
                    // "http" opens the URL through ACTION_VIEW, and "screen" forwards to
                    // MainActivity and finishes. Any other screen value does nothing.
                    if (screen.equals("http")) {
                        Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(httpIntent);
                    } else if (screen.equals("screen")) {
                        Intent i = new Intent(PushMessageActivity.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        i.putExtras(BundleFactory.getInstance().pushMessageBundle(pushMessageItem));
                        startActivity(i);
                        finish();
                    }
                }

                @Override
                public void onNegativeClick(PushMessageItem pushMessageItem, String screen, String url, String redirectScreen) {
                    if (screen.equals("http")) {
                        Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(httpIntent);
                    } else if (screen.equals("screen")) {
                        Intent i = new Intent(PushMessageActivity.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        i.putExtras(BundleFactory.getInstance().pushMessageBundle(pushMessageItem));
                        startActivity(i);
                        finish();
                    }
                }
            }, true, false);
            bannerDialogFragment.show(getFragmentManager(), BannerDialogFragment.class.getSimpleName());
        }
    }

    private void showSystemNotification(PushMessageItem pushMessageItem) {
        // Sets the flag on the caller's item before the bundle is built, so the MainActivity
        // opened from the notification receives redirectPage as true.
        pushMessageItem.setRedirectPage(true);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtras(BundleFactory.getInstance().pushMessageBundle(pushMessageItem));
        i.setAction(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 combined with FLAG_UPDATE_CURRENT means a later notification for a
        // matching intent replaces the extras of the existing PendingIntent rather than creating a
        // second one. FLAG_IMMUTABLE stops the receiver from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.getInstance().showNotification(this, pendingIntent, R.mipmap.notification_icon, true, true,
                pushMessageItem.getFcm_title(), pushMessageItem.getFcm_description(), true, 0);
    }

    protected void handlePushMessage(PushMessageItem pushMessageItem) {
        // A null message or an empty action ends here. An action that matches none of the three
        // strings below also falls through and is ignored.
        if (pushMessageItem == null || TextUtils.isEmpty(pushMessageItem.getAction())) {
            return;
        }
        if (pushMessageItem.getAction().equals("system_notification")) {
            showSystemNotification(pushMessageItem);
        } else if (pushMessageItem.getAction().equals("notification")) {
            showNotificationDialog(pushMessageItem);
        } else if (pushMessageItem.getAction().equals("banner_dialogue")) {
            showBannerDialog(pushMessageItem);
        }
    }
}
