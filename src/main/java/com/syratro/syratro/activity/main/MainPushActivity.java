/*
 * Turns a push message carried in the launch intent into behavior on the main screen.
 * readPushItemFromIntent copies the item into the inherited pushMessageItem field.
 * handlePendingPush must run after it: it dispatches on the action string and then clears the
 * field, so each item is handled once. A system_notification item is first reposted as a tray
 * notification with its redirect flag set; tapping that notification relaunches MainActivity,
 * where the flagged item takes the booking redirect path. notification items show a one-button
 * alert, and banner_dialogue items switch fragments and show a banner whose buttons open a URL or
 * a screen.
 */
package com.syratro.syratro.activity.main;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.BannerDialogueActionModel;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;

import app.bundles.BundleFactory;
import app.dialog.AlertDialogFragment;
import app.dialog.BannerDialogFragment;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.NotificationHelper;

public abstract class MainPushActivity extends MainActivityBase {

    /**
     * Shows the push title and description with a single confirm label and no negative label; both
     * listener callbacks are empty, so pressing a button starts no navigation here.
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
     * A flagged item is unflagged before anything else, so handling the same object again takes
     * the unflagged branch. For goto type screen, home_page selects fragment 0 and book_detail or
     * book_meetup select fragment 1 before the banner is shown; any other type or value shows
     * nothing. An unflagged item shows its banner only when dialogue_display is exactly 1.
     */
    private void handleBannerDialogue(PushMessageItem item) {
        if(item != null && item.isRedirectPage()) {
            item.setRedirectPage(false);
            // isEmpty covers both null and empty, so neither case reaches equals.
            if(!TextUtils.isEmpty(item.getBanner_goto_type()) && item.getBanner_goto_type().equals("screen")) {
                if(item.getBanner_goto_value().equals("home_page")) {
                    showFragment(0, false);
                    showDialogueDisplay(item);
                } else if(item.getBanner_goto_value().equals("book_detail") || item.getBanner_goto_value().equals("book_meetup")) {
                    showFragment(1, false);
                    showDialogueDisplay(item);
                }
            }
        } else if(item != null && item.getDialogue_display() == 1) {
            showDialogueDisplay(item);
        }
    }

    /**
     * Starts from the current fragmentId and picks fragment 1 only for gotoscreen book_detail or
     * book_meetup, calling showFragment only when the index actually changes. Example: gotoscreen
     * book_meetup while on fragment 0 switches to 1, stores a new OrderItem whose id is
     * text_yes_btn_action_data as the session's current order, then passes the item to
     * handlePushMessage. Any other gotoscreen changes nothing.
     */
    private void handleBookingRedirect(PushMessageItem item) {
        int fragmentId = this.fragmentId;
        if(item != null && !TextUtils.isEmpty(item.getGotoscreen()) && (item.getGotoscreen().equals("book_detail") || item.getGotoscreen().equals("book_meetup"))) {
            fragmentId = 1;
        }
        if(fragmentId != this.fragmentId){
            showFragment(fragmentId, false);
        }
        if(item != null && !TextUtils.isEmpty(item.getGotoscreen()) && (item.getGotoscreen().equals("book_detail") || item.getGotoscreen().equals("book_meetup"))) {
            OrderItem orderItem = new OrderItem();
            orderItem.setId(item.getText_yes_btn_action_data());
            AppSession.getInstance().setCurrentOrder(orderItem);
            handlePushMessage(item);
        }

    }

    /**
     * Skips only dialogue_display -1. The unflagged branch of handleBannerDialogue demands 1, but
     * a redirected item with value 0 still gets its banner here.
     */
    private void showDialogueDisplay(PushMessageItem item) {
        if(item.getDialogue_display() != -1){
            BannerDialogFragment bannerDialogFragment = new BannerDialogFragment();
            bannerDialogFragment.setup(item, new BannerDialogFragment.BannerDialogListener() {
                @Override
                public void onPositiveClick(PushMessageItem item,String goToType, String goToValue, String goToData) {
                    // http opens goToValue in whatever app handles ACTION_VIEW. For the booking
                    // values, the JSON in goToData is parsed and its bid becomes the current order
                    // first, so the session already holds it when fragment 1 is shown and
                    // handlePushMessage runs.
                    if(goToType.equals("http")){
                       Intent defaultPage = new Intent(Intent.ACTION_VIEW, Uri.parse(goToValue));
                        startActivity(defaultPage);
                    } else if(goToType.equals("screen") && goToValue.equals("home_page")) {
                        showFragment(0, false);
                    } else if(goToType.equals("screen") && (goToValue.equals("book_detail") || goToValue.equals("book_meetup"))) {
                        BannerDialogueActionModel bannerDialogueActionModel = GsonHolder.gson.fromJson(goToData,BannerDialogueActionModel.class);

                        OrderItem orderItem = new OrderItem();
                        orderItem.setId(bannerDialogueActionModel.getBid());
                        AppSession.getInstance().setCurrentOrder(orderItem);

                        showFragment(1, false);
                        handlePushMessage(item);
                    }
                }

                // Mirrors the positive branch exactly, so either button navigates to the same
                // place.
                @Override
                public void onNegativeClick(PushMessageItem item, String goToType, String goToValue, String goToData) {
                    if(goToType.equals("http")){
                        Intent defaultPage = new Intent(Intent.ACTION_VIEW, Uri.parse(goToValue));
                        startActivity(defaultPage);
                    } else if(goToType.equals("screen") && goToValue.equals("home_page")) {
                        showFragment(0, false);
                    } else if(goToType.equals("screen") && (goToValue.equals("book_detail") || goToValue.equals("book_meetup"))) {
                        BannerDialogueActionModel bannerDialogueActionModel = GsonHolder.gson.fromJson(goToData,BannerDialogueActionModel.class);

                        OrderItem orderItem = new OrderItem();
                        orderItem.setId(bannerDialogueActionModel.getBid());
                        AppSession.getInstance().setCurrentOrder(orderItem);

                        showFragment(1, false);
                        handlePushMessage(item);
                    }

                }
            },true, false);
            bannerDialogFragment.show(getFragmentManager(), BannerDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Marks the item as a redirect before bundling it. When the tapped notification delivers the
     * item back, handlePendingPush then routes it to handleBookingRedirect instead of posting yet
     * another notification. Every call uses request code 0 and FLAG_UPDATE_CURRENT on the same
     * target, so a newer notification overwrites the extras in an older one's pending intent.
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
     * Leaves the field untouched when the extra is absent, so an item not yet handled survives a
     * launch without one.
     */
    protected void readPushItemFromIntent() {
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            pushMessageItem = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        }
    }

    /**
     * The flagged test must come before the plain system_notification test, or every tapped
     * notification would be reposted again in a loop. Items with an empty or unknown action are
     * dropped without any effect.
     */
    protected void handlePendingPush() {
        if (pushMessageItem != null) {
            if (!TextUtils.isEmpty(pushMessageItem.getAction())) {
                if (pushMessageItem.getAction().equals("system_notification") && pushMessageItem.isRedirectPage()) {
                    handleBookingRedirect(pushMessageItem);
                }else if (pushMessageItem.getAction().equals("system_notification")) {
                    showSystemNotification(pushMessageItem);
                } else if (pushMessageItem.getAction().equals("notification")) {
                    showAlertDialog(pushMessageItem);
                } else if (pushMessageItem.getAction().equals("banner_dialogue")) {
                    handleBannerDialogue(pushMessageItem);
                }
            }

            // Cleared whatever the action, so repeated calls do nothing until another item is
            // read.
            pushMessageItem = null;
        }
    }

}
