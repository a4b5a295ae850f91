/*
 * Complaint screen hosting a ComplainFragment that moves between a TYPE step and a CONTENT step.
 * Back, through handleBack or the hardware key, goes from CONTENT to TYPE, and from TYPE it closes
 * the activity. While resumed, it registers messageHandler with AppState, so pushes reach
 * handlePushMessage in ComplainBaseActivity. onPause clears that handler again.
 */
package com.syratro.syratro.activity.complain;

import app.complain2.ComplainFragment;
import app.helper.NotificationHelper;
import app.resources2.AppState;
import app.resources2.ItemAction;
import app.resources2.ResourceIdsSecondary;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.syratro.syratro.model.PushMessageItem;

public class ComplainActivity extends ComplainBaseActivity {

    @Override
    protected void handleBack() {
        // The cast assumes the shown fragment is a ComplainFragment. In a step other than CONTENT
        // or TYPE, back does nothing here.
        if (((ComplainFragment)getFragment()).getCurrentStep() == ItemAction.CONTENT) {
            ((ComplainFragment)getFragment()).showStep(ItemAction.TYPE);
        } else if (((ComplainFragment)getFragment()).getCurrentStep() == ItemAction.TYPE) {
            finish();
            finishTransition();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key, super is not called once the step is handled, so this method decides
        // the result.
        if (
                (keyCode == KeyEvent.KEYCODE_BACK)
                        && ((ComplainFragment)getFragment()).getCurrentStep() == ItemAction.CONTENT) {
            ((ComplainFragment)getFragment()).showStep(ItemAction.TYPE);
            return false;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && ((ComplainFragment)getFragment()).getCurrentStep() == ItemAction.TYPE) {
            // Unlike handleBack, this path finishes without calling finishTransition.
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Pushes are acted on only while the shown fragment is the ComplainFragment; in every other
     * case, and for a null payload, they are dropped.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getFragment() instanceof ComplainFragment) {
                PushMessageItem pushMessageItem = (PushMessageItem) msg.obj;
                if (pushMessageItem != null) {
                    handlePushMessage(pushMessageItem);
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // AppState no longer holds this activity's handler while it is paused, so the handler gets
        // pushes only between onResume and onPause.
        AppState.getInstance().setHandler(null);
        // Notifications are cleared both on pause and on resume, so none stay in the tray while
        // this screen is entered or left.
        NotificationHelper.getInstance().cancelAllNotifications(this);
        unregisterListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so the handler is registered only once the screen is in front.
        AppState.getInstance().setHandler(messageHandler);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        registerListeners();
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.fragment_activity);

        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        showFragment();
    }


    @Override
    protected Fragment createFragment() {
        return new ComplainFragment();
    }
}
