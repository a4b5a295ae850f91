/*
 * Hosts the CityPickerScreen fragment in the shared fragment container, without the translucent
 * status bar flag that its sibling screens set. Back finishes it with the base class's transition.
 * Before recreate it removes its fragment, so a locale change builds the fragment again.
 */
package com.syratro.syratro.activity.city;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import app.city.CityPickerScreen;
import app.helper.FragmentHelper;
import app.resources2.ResourceIdsSecondary;

public class CitySelectionActivity extends BaseActivity {

    public void applyLocaleAndRecreate() {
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
        showFragment();
    }


    @Override
    protected Fragment createFragment() {
        return new CityPickerScreen();
    }
}
