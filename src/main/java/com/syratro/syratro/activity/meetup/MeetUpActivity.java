/*
 * Hosts a MeetUpFragment screen and, while it is resumed, passes push messages from its Handler to
 * the inherited handlePushItem. setupView sets the layout and a translucent status bar, then asks
 * AppState whether the screen may stay; the fragment is shown only when that check returns true.
 * onResume registers messageHandler with AppState and onPause clears it, so messages arrive only
 * between those two calls. Both callbacks also cancel the app's posted notifications.
 */
package com.syratro.syratro.activity.meetup;

import app.helper.NotificationHelper;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;

import com.syratro.syratro.fragment.deprecate.meetup.MeetUpFragment;
import com.syratro.syratro.model.PushMessageItem;

public class MeetUpActivity extends MeetUpBaseActivity {
    // Receives push messages while this screen is in the foreground
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored unless the current fragment is a MeetUpFragment; msg.obj must
            // carry a PushMessageItem, and a null obj is skipped.
            if (getFragment() instanceof MeetUpFragment) {
                PushMessageItem pushMessageItem = (PushMessageItem) msg.obj;
                if (pushMessageItem != null) {
                    handlePushItem(pushMessageItem);
                }
            }
        }
    };
    @Override
    protected Fragment createFragment() {
        return new MeetUpFragment();
    }

    @Override
    protected void setupView() {
        setContentView(ResourceIdsSecondary.activity_fragment_container);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A false result means AppState has decided the screen must not stay, so no fragment is
        // shown.
        boolean canStay = AppState.getInstance().redirectToSplashIfNeeded(this, null);
        if (canStay) {
            showFragment();
        }
    }

    @Override
    protected void onHomePressed() {
        finish();
        playExitTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is unregistered first so that no push message is delivered to a paused
        // screen.
        AppState.getInstance().setHandler(null);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        onPauseTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered again on every resume, replacing any handler another screen
        // left in AppState.
        AppState.getInstance().setHandler(messageHandler);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        onResumeTasks();
    }
}
