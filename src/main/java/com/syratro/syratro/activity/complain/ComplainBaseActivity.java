/*
 * Push handling shared by complaint screens: handlePushMessage sends a PushMessageItem to one of
 * three outputs by its action string. "system_notification" posts an Android notification whose
 * tap opens MainActivity with the item. "notification" shows a one-button alert with the item's
 * title and description. "banner_dialogue" either goes straight to MainActivity when the item is
 * marked to redirect, or shows a banner dialog whose buttons open a web link or MainActivity.
 * Every path into MainActivity passes the item as a bundle, and the direct paths also finish this
 * activity.
 */
package com.syratro.syratro.activity.complain;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import base.BaseActivity;
import extras.BundleFactory;
import app.helper.NotificationHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsTertiary;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.BannerDialogueDialogFragment;
import com.syratro.syratro.model.PushMessageItem;

public abstract class ComplainBaseActivity extends BaseActivity {

    private void showNotificationDialog(final PushMessageItem item) {
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        // Both button callbacks are empty, so the alert only shows the item's text and has no
        // follow-up action.
        alertDialog.setup(item.getFcm_title(), item.getFcm_description(), 0, new AlertDialogFragment.OnAlertClickListener() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {

            }
        }, getResources().getString(ResourceIds.dialog_ok), null, true, false);
        alertDialog.show(getSupportFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    private void showBannerDialogue(final PushMessageItem item) {
        // The redirect flag is checked before dialogue_display, so a redirecting item goes to
        // MainActivity with no dialog. An item that neither redirects nor has dialogue_display
        // equal to 1 is ignored.
        if (item != null && item.isRedirectPage()) {
            Intent intent = new Intent(ComplainBaseActivity.this, MainActivity.class);
            // CLEAR_TOP removes the activities above an existing MainActivity in the task, and
            // finish then closes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtras(BundleFactory.getInstance().createBundle(item));
            startActivity(intent);
            finish();
        } else if (item != null && item.getDialogue_display() == 1) {
            BannerDialogueDialogFragment bannerDialog = new BannerDialogueDialogFragment();
            bannerDialog.setup(item, new BannerDialogueDialogFragment.OnBannerClickListener() {
                @Override
                public void onPositiveClick(PushMessageItem item, String input_type, String input_value, String input_data) {
                    // An "http" type opens input_value through ACTION_VIEW and leaves this screen
                    // open. A "screen" type returns to MainActivity with the item. Any other type
                    // does nothing.
                    if (input_type.equals("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(input_value));
                        startActivity(intent);
                    } else if (input_type.equals("screen")) {
                        Intent intent = new Intent(ComplainBaseActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtras(BundleFactory.getInstance().createBundle(item));
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onNegativeClick(PushMessageItem item, String input_type, String input_value, String input_data) {

                    if (input_type.equals("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(input_value));
                        startActivity(intent);
                    } else if (input_type.equals("screen")) {
                        Intent intent = new Intent(ComplainBaseActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtras(BundleFactory.getInstance().createBundle(item));
                        startActivity(intent);
                        finish();
                    }
                }
            }, true, false);
            bannerDialog.show(getSupportFragmentManager(), BannerDialogueDialogFragment.class.getSimpleName());
        }
    }

    private void showSystemNotification(PushMessageItem item) {
        // The redirect flag is set before bundling, so the item carried by the notification tap
        // arrives marked as a redirect.
        item.setRedirectPage(true);

        // The notification id is used twice: as the pending-intent request code and as the id of
        // the posted notification. A second push with the same id therefore replaces the first
        // one.
        int notification_id = item.getNotification_id();

        Intent resultIntent = new Intent(this, MainActivity.class);
        Bundle bundle = BundleFactory.getInstance().createBundle(item);
        resultIntent.putExtras(bundle);


        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each item uses its notification id as the request code, so FLAG_CANCEL_CURRENT only
        // replaces the pending intent of a notification with the same id; other notifications keep
        // a live intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notification_id, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationHelper.getInstance().showNotification(this, resultPendingIntent, ResourceIdsTertiary.notification_icon, true, true, notification_id, item.getFcm_title(), item.getFcm_description(), true, 0);
    }

    protected void handlePushMessage(PushMessageItem item) {
        if (item == null) return;

        // TextUtils.isEmpty covers both null and "", so such items stop here. Unknown actions fall
        // through all three checks and are ignored.
        if (TextUtils.isEmpty(item.getAction())) return;
        if (item.getAction().equals("system_notification")) {
            showSystemNotification(item);
        } else if (item.getAction().equals("notification")) {
            showNotificationDialog(item);
        } else if (item.getAction().equals("banner_dialogue")) {
            showBannerDialogue(item);
        }
    }

}
