/*
 * Hosts the rider referral form fragment and sends every Back press, from onBackAction or from the
 * hardware key, to that fragment's onBackPressed. The activity itself never finishes on Back.
 */
package com.syratro.syratro.activity.riderRefer;

import ui.RiderReferFormFragment;

import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;

public class RiderReferActivity extends BaseActivity {
    @Override
    protected void onBackAction() {
        ((RiderReferFormFragment) getFragment()).onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The cast relies on getFragment returning the RiderReferFormFragment built by
        // createFragment; returning false keeps the key away from super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((RiderReferFormFragment) getFragment()).onBackPressed();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Fragment createFragment() {
        return new RiderReferFormFragment();
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.contentLayout);
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (!AppState.getInstance().redirectToSplashIfNeeded(this, null)) {
            return;
        }

        showFragment();
    }
}
