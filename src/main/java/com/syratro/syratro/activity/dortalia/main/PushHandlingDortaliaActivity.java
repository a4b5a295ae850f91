/*
 * Turns a pending push message into on-screen behaviour for the main screen. handlePendingPush
 * dispatches on the push action. A system_notification either redirects, when its redirect flag is
 * set, or is posted as an Android notification that opens MainActivity with the push marked for
 * redirect. A notification shows a one-button alert, and a banner_dialogue either redirects or
 * shows a banner dialog. Order targets store a new OrderItem holding only an id in AppSession and
 * show screen 1, while home targets show screen 8. The pending message is cleared after each
 * dispatch.
 */
package com.syratro.syratro.activity.dortalia.main;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.BannerDialogueActionModel;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;

import app.helper.NotificationHelper;

import app.bundles.BundleFactory;

import app.ui.attrs.AppSession;

import app.ui.attrs.GsonHolder;

import app.dialog.AlertDialogFragment;

import app.dialog.BannerDialogFragment;

public abstract class PushHandlingDortaliaActivity extends BaseDortaliaActivity {

    //region banner dialogue
    private void handleBannerDialogue(PushMessageItem pushMessageItem) {
        // A redirect is acted on once, because the flag is cleared before navigating. home_page
        // shows id 8, and book_detail or book_meetup shows id 1. Other goto values show nothing. A
        // non-redirect push shows the dialogue only when dialogue_display is 1.
        if (pushMessageItem != null && pushMessageItem.isRedirectPage()) {
            pushMessageItem.setRedirectPage(false);
            if (!TextUtils.isEmpty(pushMessageItem.getBanner_goto_type())
                    && pushMessageItem.getBanner_goto_type().equals("screen")) {
                if (pushMessageItem.getBanner_goto_value().equals("home_page")) {
                    this.showFragment(8, false);
                    showBannerDialogue(pushMessageItem);
                } else if (pushMessageItem.getBanner_goto_value().equals("book_detail")
                        || pushMessageItem.getBanner_goto_value().equals("book_meetup")) {
                    this.showFragment(1, false);
                    showBannerDialogue(pushMessageItem);
                }
            }
        } else if (pushMessageItem != null && pushMessageItem.getDialogue_display() == 1) {
            showBannerDialogue(pushMessageItem);
        }
    }

    private void showBannerDialogue(PushMessageItem pushMessageItem) {
        // -1 means the dialogue must not be shown
        if(pushMessageItem.getDialogue_display()!=-1){
            BannerDialogFragment bannerDialogFragment = new BannerDialogFragment();
            // Both buttons route the same way. An http goto_value is opened with ACTION_VIEW,
            // while screen home_page shows 8. book_detail or book_meetup parse goto_data as JSON
            // into BannerDialogueActionModel, store an order with its bid, then show 1.
            bannerDialogFragment.setup(pushMessageItem, new BannerDialogFragment.BannerDialogListener() {
                @Override
                public void onPositiveClick(PushMessageItem pushMessageItem, String goto_type, String goto_value, String goto_data) {
                    if(goto_type.equals("http")){
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(goto_value));
                        startActivity(i);
                    }else if(goto_type.equals("screen") && goto_value.equals("home_page")){
                        PushHandlingDortaliaActivity.this.showFragment(8, false);
                    }else if(goto_type.equals("screen") && (goto_value.equals("book_detail")
                            || goto_value.equals("book_meetup")) ){
                        // setCurrentOrder runs before showFragment(1), so the order is already
                        // stored when screen 1 is created.
                        BannerDialogueActionModel bannerDialogueActionModel = GsonHolder.gson.fromJson(goto_data, BannerDialogueActionModel.class);
                        OrderItem orderItem = new OrderItem();
                        orderItem.setId(bannerDialogueActionModel.getBid());
                        AppSession.getInstance().setCurrentOrder(orderItem);
                        PushHandlingDortaliaActivity.this.showFragment(1, false);
                    }
                }

                @Override
                public void onNegativeClick(PushMessageItem pushMessageItem, String goto_type, String goto_value, String goto_data) {
                    if(goto_type.equals("http")){
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(goto_value));
                        startActivity(i);
                    }else if(goto_type.equals("screen") && goto_value.equals("home_page")){
                        PushHandlingDortaliaActivity.this.showFragment(8, false);
                    }else if(goto_type.equals("screen") && (goto_value.equals("book_detail")
                            || goto_value.equals("book_meetup")) ){
                        BannerDialogueActionModel bannerDialogueActionModel = GsonHolder.gson.fromJson(goto_data, BannerDialogueActionModel.class);
                        OrderItem orderItem = new OrderItem();
                        orderItem.setId(bannerDialogueActionModel.getBid());
                        AppSession.getInstance().setCurrentOrder(orderItem);
                        PushHandlingDortaliaActivity.this.showFragment(1, false);
                    }
                }
            }, true, false);
            bannerDialogFragment.show(getFragmentManager(), BannerDialogFragment.class.getSimpleName());
        }
    }
    //endregion banner dialogue

    //region system notification
    private void handleSystemNotificationRedirect(PushMessageItem pushMessageItem) {
        // Starts from the screen already shown, and only book_detail or book_meetup change the
        // target to 1. showFragment runs only when the target differs, so a push arriving while
        // screen 1 is shown does not rebuild it.
        int targetFragmentId = fragmentId;
        if(pushMessageItem!=null){
            if(!TextUtils.isEmpty(pushMessageItem.getGotoscreen()) && (pushMessageItem.getGotoscreen().equals("book_detail")
                    ||pushMessageItem.getGotoscreen().equals("book_meetup"))){
                targetFragmentId = 1;
            }
        }

        if (targetFragmentId != fragmentId) {
            showFragment(targetFragmentId, false);
        }

        if(pushMessageItem!=null && !TextUtils.isEmpty(pushMessageItem.getGotoscreen())) {
            if(pushMessageItem.getGotoscreen().equals("book_detail")
                    ||pushMessageItem.getGotoscreen().equals("book_meetup")) {
                OrderItem orderItem = new OrderItem();
                // For these targets the order id is taken from text_yes_btn_action_data. It is
                // stored after any screen switch above.
                orderItem.setId(pushMessageItem.getText_yes_btn_action_data());
                AppSession.getInstance().setCurrentOrder(orderItem);
            }
        }
    }

    private void showSystemNotification(PushMessageItem pushMessageItem) {
        // The flag is set before the push is bundled into the intent. A push read back from that
        // bundle therefore takes the redirect branch of handlePendingPush instead of being posted
        // again.
        pushMessageItem.setRedirectPage(true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(BundleFactory.getInstance().pushMessageBundle(pushMessageItem));
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later notification update the extras of
        // an existing matching pending intent for MainActivity. Newer Android versions require an
        // explicit mutability flag, here FLAG_IMMUTABLE.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.getInstance().showNotification(this, pIntent, R.mipmap.notification_icon, true, true, pushMessageItem.getNotification_id(), pushMessageItem.getFcm_title(), pushMessageItem.getFcm_description(), true, 0);
    }
    //endregion system notification

    //region normal notification
    private void showNotificationDialog(PushMessageItem pushMessageItem) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // Only the confirm text is given as a button label, and both listener methods are empty,
        // so the dialog just shows the title and description until dismissed.
        alertDialogFragment.setup(pushMessageItem.getFcm_title(), pushMessageItem.getFcm_description(), 0,
                new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveClick() {
                    }
                    @Override
                    public void onNegativeClick() {
                    }
                }, getResources().getString(R.string.confirm_text), null, true, false);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());

    }
    //endregion notification

    protected void handlePendingPush() {
        // An empty action, or any action other than the three checked below, reaches the clearing
        // step with no other effect.
        if (pendingPushMessage != null) {
            if (!TextUtils.isEmpty(pendingPushMessage.getAction())) {
                // The redirect check comes first: a system_notification already marked as redirect
                // navigates, while an unmarked one is posted as a notification.
                if (pendingPushMessage.getAction().equals("system_notification")&&pendingPushMessage.isRedirectPage()) {
                    handleSystemNotificationRedirect(pendingPushMessage);
                } else if (pendingPushMessage.getAction().equals("system_notification")) {
                    showSystemNotification(pendingPushMessage);
                } else if (pendingPushMessage.getAction().equals("notification")) {
                    showNotificationDialog(pendingPushMessage);
                }
                else if (pendingPushMessage.getAction().equals("banner_dialogue")) {
                    handleBannerDialogue(pendingPushMessage);
                }
            }
            // Cleared whatever the action was, so a second call does nothing until a new push is
            // stored.
            pendingPushMessage = null;
        }
    }

    protected void readPushMessageFromIntent() {
        // Only a parcelable under PUSH_MESSAGE_ITEM is taken; an intent without it leaves any
        // earlier pending push in place.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            pendingPushMessage = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
        }
    }
}
