/*
 * Hosts the phone-verification host fragment on a screen that Back does not leave: onKeyDown
 * swallows the hardware key and onBackAction is empty. restartActivity detaches the current
 * fragment and then recreates the activity.
 */
package com.syratro.syratro.activity.phoneVerify;

import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.helper.FragmentHelper;
import app.phoneverify.PhoneVerifyHostFragment;

public class PhoneVerifyActivity extends BaseActivity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the Back key from reaching the default
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected Fragment createFragment() {
        return new PhoneVerifyHostFragment();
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

    public void restartActivity() {
        if (fragment != null) {
            // Removal is skipped when no fragment is held; recreate runs in both cases.
            FragmentHelper.getInstance().removeFragment(PhoneVerifyActivity.this, fragment);
        }
        recreate();
    }
}
