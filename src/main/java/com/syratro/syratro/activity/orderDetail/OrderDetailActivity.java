/*
 * Hosts an OrderDetailFragment with a colored status bar and handles a push item that comes either
 * from the launching intent or from messages delivered while the screen is resumed. setupView
 * loads pushItem from the intent and copies its redirect flag into redirectPage, then shows the
 * fragment and handles the item if AppState lets the screen stay. onResume and onPause register
 * and clear messageHandler in AppState, and onDestroy clears the detail order that AppState holds.
 */
package com.syratro.syratro.activity.orderDetail;

import app.helper.NotificationHelper;

import android.os.Handler;
import android.os.Message;
import android.view.Window;

import androidx.fragment.app.Fragment;

import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.resources2.StringIds;

import com.syratro.syratro.fragment.hk.orderDetail.OrderDetailFragment;
import com.syratro.syratro.model.PushMessageItem;

public class OrderDetailActivity extends OrderDetailBaseActivity {
    /**
     * Assigned in setupView; setStatusBarColor depends on it and fails if it is called before
     * setupView.
     */
    protected Window statusBarWindow;
    public boolean redirectPage = false;
    /**
     * Takes a color resource id, which is resolved against the current theme before it is applied.
     */
    public void setStatusBarColor(int statusBarColor) {
        statusBarWindow.setStatusBarColor(getResources().getColor(statusBarColor, getTheme()));
    }

    // Receives push messages while this screen is in the foreground
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getFragment() instanceof OrderDetailFragment) {
                // The message is stored in the shared pushItem field because handlePushItem takes
                // no argument; that method sets the field back to null after handling it.
                pushItem = (PushMessageItem) msg.obj;
                if (pushItem != null)
                    handlePushItem();
            }
        }
    };


    @Override
    protected void onHomePressed() {
        finish();
        playExitTransition();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        playExitTransition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.getInstance().setDetailOrder(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        onPauseTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(messageHandler);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        onResumeTasks();
    }

    @Override
    protected void setupView() {
        setContentView(ResourceIdsSecondary.activity_fragment_container);
        statusBarWindow = getWindow();
        setStatusBarColor(StringIds.status_bar);

        loadPushItem();
        // The flag is copied before handlePushItem runs, because that method may clear it (the
        // book_detail case) and always sets pushItem to null.
        if(pushItem != null)
             redirectPage = pushItem.isRedirectPage();
        boolean canStay = AppState.getInstance().redirectToSplashIfNeeded(this, null);
        if (canStay) {
            showFragment();
            // The item is handled only after the fragment is shown, and only when the splash check
            // lets the screen stay.
            handlePushItem();
        }

    }

    @Override
    protected Fragment createFragment() {
        return new OrderDetailFragment();
    }

}
