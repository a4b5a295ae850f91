/*
 * Shows a PolicyFragment on a screen with a translucent status bar. initViews sets the shared
 * general layout and then attaches the fragment that createFragment supplies.
 */
package com.syratro.syratro.activity.appPolicy;

import android.app.Fragment;
import android.view.WindowManager;

import com.teldevik.syratro.R;

import app.base.PermissionActivity;
import policy.ui.PolicyFragment;
import app.util2.FragmentHelper;

public class AppPolicyActivity extends PermissionActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.general_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        attachInitialFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new PolicyFragment();
    }

    /**
     * Removes the current fragment, if there is one, before recreate() rebuilds the activity.
     */
    public void applyLocaleAndRecreate() {
        if (currentFragment != null) {
            FragmentHelper.getInstance().removeFragment(this, currentFragment);
        }
        recreate();
    }
}
