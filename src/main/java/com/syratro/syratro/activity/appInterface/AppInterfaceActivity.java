/*
 * Hosts AppInterfaceFragment full screen under a translucent status bar and closes with the base
 * class's finish transition on back. applyLocaleAndRecreate removes the current fragment before
 * recreating, so the recreated activity builds a new fragment and does not restore the old one.
 */
package com.syratro.syratro.activity.appInterface;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import appinterface.AppInterfaceFragment;
import base.BaseActivity;
import app.helper.FragmentHelper;
import app.resources2.ResourceIdsSecondary;

public class AppInterfaceActivity extends BaseActivity {

    public void applyLocaleAndRecreate() {
        // The fragment field may be null, for example before any fragment was shown; then only
        // recreate runs.
        if (fragment != null)
            FragmentHelper.getInstance().removeFragment(this, fragment);
        recreate();
    }

    @Override
    protected void handleBack() {
        finish();
        finishTransition();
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
        return new AppInterfaceFragment();
    }

}
