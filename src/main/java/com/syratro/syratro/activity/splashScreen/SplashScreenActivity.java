/*
 * Entry screen that registers the push listener, cancels all shown notifications and shows the
 * splash fragment. Unlike the other screens, it runs no AppState redirect check, and it ignores
 * Back. Activity results are passed to the splash fragment before super handles them.
 */
package com.syratro.syratro.activity.splashScreen;

import app.helper.NotificationHelper;
import helper.PushNotificationHelper;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.ResourceIdsSecondary;
import app.base.SplashScreenFragment;

public class SplashScreenActivity extends BaseActivity {
    @Override
    protected void onBackAction() {

    }

    @Override
    protected Fragment createFragment() {
        return new SplashScreenFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The instanceof test is also false for a null fragment, in which case only super receives
        // the result.
        if (getFragment() instanceof SplashScreenFragment) {
            ((SplashScreenFragment) getFragment()).handleActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.contentLayout);
        PushNotificationHelper.getInstance().registerListener(this);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        showFragment();
    }
}
