/*
 * Handles push messages while the order detail screen is open. readPushItemFromIntent stores the
 * launch extra in pendingPushItem, and handlePendingPush, called after it, dispatches on the
 * action and then clears the field. Items that need the meet-up screen start MeetUpActivity for a
 * result with request code 401 and a forward animation. Other screen targets go back to
 * MainActivity, which is started with the item while this activity finishes. System notifications
 * are reposted with the redirect flag set, and plain notifications show a confirm-only alert.
 */
package com.syratro.syratro.activity.orderDetail;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.model.PushMessageItem;

import app.base.PermissionActivity;
import app.bundles.BundleFactory;
import app.dialog.AlertDialogFragment;
import app.dialog.BannerDialogFragment;
import app.util2.NotificationHelper;

public abstract class OrderDetailPushActivity  extends PermissionActivity {

    /**
     * Holds the item from the launch intent between readPushItemFromIntent and handlePendingPush;
     * null means nothing is pending.
     */
    protected PushMessageItem pendingPushItem;

    /**
     * Flags the item as a redirect before bundling it, so tapping the notification delivers it to
     * MainActivity's redirect path instead of reposting it. Request code 0 with
     * FLAG_UPDATE_CURRENT means a newer notification replaces the extras of an older one.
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
     * Confirm-only alert; the empty callbacks mean the button causes no navigation.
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
     * A flagged item is forwarded to MainActivity still flagged, with CLEAR_TOP closing activities
     * above an existing instance and finish removing this screen. Unflagged items show a banner
     * only when dialogue_display is 1.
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
                    // Both buttons behave the same. The screen branch tests the item's gotoscreen,
                    // not the goToValue passed in. Gotoscreen book_meetup opens MeetUpActivity on
                    // top of this screen; any other value, empty included, forwards to
                    // MainActivity and closes this one.
                    if(goToType.equals("http")){
                        Intent defaultPage = new Intent(Intent.ACTION_VIEW, Uri.parse(goToValue));
                        startActivity(defaultPage);
                    } else if(goToType.equals("screen")) {
                        if(!TextUtils.isEmpty(item.getGotoscreen()) && (item.getGotoscreen().equals("book_meetup"))){
                            Intent intent = new Intent(OrderDetailPushActivity.this, MeetUpActivity.class);
                            startActivityForResult(intent, 401);
                            animateForward();
                        } else {
                            Intent mainIntent = new Intent(OrderDetailPushActivity.this, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            mainIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
                            startActivity(mainIntent);
                            finish();
                        }
                    }
                }

                @Override
                public void onNegativeClick(PushMessageItem item, String goToType, String goToValue, String goToData) {
                    if(goToType.equals("http")){
                        Intent defaultPage = new Intent(Intent.ACTION_VIEW, Uri.parse(goToValue));
                        startActivity(defaultPage);
                    } else if(goToType.equals("screen")) {
                        if(!TextUtils.isEmpty(item.getGotoscreen()) && (item.getGotoscreen().equals("book_meetup"))){
                            Intent intent = new Intent(OrderDetailPushActivity.this, MeetUpActivity.class);
                            startActivityForResult(intent, 401);
                            animateForward();
                        } else {
                            Intent mainIntent = new Intent(OrderDetailPushActivity.this, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            mainIntent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
                            startActivity(mainIntent);
                            finish();
                        }
                    }

                }
            }, true, false);
            bannerDialogFragment.show(getFragmentManager(), BannerDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Acts only for gotoscreen book_meetup; a null item or any other target does nothing.
     */
    private void openMeetUpFromPush(PushMessageItem item) {
        if(item != null && !TextUtils.isEmpty(item.getGotoscreen()) && (item.getGotoscreen().equals("book_meetup"))){
            Intent intent = new Intent(OrderDetailPushActivity.this, MeetUpActivity.class);
            startActivityForResult(intent, 401);
            animateForward();
        }
    }

    protected void readPushItemFromIntent() {
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            pendingPushItem = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        }
    }

    /**
     * Order matters here. The book_detail check runs first, so an item already at its destination
     * is just unflagged. The flagged system_notification test runs before the plain one, so a
     * tapped notification is not reposted.
     */
    protected void handlePendingPush() {
        if (pendingPushItem != null) {
            if (!TextUtils.isEmpty(pendingPushItem.getAction())) {
                // A redirect aimed at the order detail screen has already arrived here
                if(pendingPushItem.isRedirectPage() && !TextUtils.isEmpty(pendingPushItem.getBanner_goto_value()) && pendingPushItem.getBanner_goto_value().equals("book_detail")) {
                    pendingPushItem.setRedirectPage(false);
                } else if (pendingPushItem.getAction().equals("system_notification") && pendingPushItem.isRedirectPage()){
                    // Example: a flagged system_notification with gotoscreen book_meetup opens
                    // MeetUpActivity. One with gotoscreen book_detail and a banner_goto_value
                    // other than book_detail does nothing.
                    openMeetUpFromPush(pendingPushItem);
                } else if (pendingPushItem.getAction().equals("system_notification")) {
                    showSystemNotification(pendingPushItem);
                } else if (pendingPushItem.getAction().equals("notification")) {
                    showAlertDialog(pendingPushItem);
                }  else if (pendingPushItem.getAction().equals("banner_dialogue")) {
                    showBannerDialogue(pendingPushItem);
                }
            }

            // Cleared regardless of the outcome, so each item is handled at most once per read.
            pendingPushItem = null;
        }
    }
}
