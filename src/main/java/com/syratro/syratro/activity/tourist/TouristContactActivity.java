/*
 * Hosts the tourist contact fragment and exposes a TOURIST_ITEM string from the launching intent
 * through getTouristItem. setupLayout has no AppState splash check, so the fragment is always
 * attached.
 */
package com.syratro.syratro.activity.tourist;

import app.tourist.contact.TouristContactFragment;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;
import app.resources2.ResourceIdsSecondary;

public class TouristContactActivity extends BaseActivity {
   /**
    * Package-private; stays null when the intent has no extras or no TOURIST_ITEM string.
    */
   String touristItem;

    @Override
    protected void onBackAction() {
        finish();
        applyExitAnimation();
    }

    public String getTouristItem() {
        return touristItem;
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.contentLayout);
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Bundle extras = getIntent().getExtras();

        // The extra is read before showFragment, so the value is set once the fragment is
        // attached.
        if (extras != null) {
            if (extras.getString("TOURIST_ITEM") != null) {
                touristItem = extras.getString("TOURIST_ITEM");
            }
        }
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new TouristContactFragment();
    }
}
