/*
 * Shows the fare detail fragment for a fleet fare service passed in the launching intent.
 * setupLayout reads the FLEET_FARE_SERVICE_ITEM parcelable before the AppState splash check, so
 * the field is filled even when that check stops the fragment from being shown. The fragment is
 * attached last, and the item is exposed through getFleetFareServiceItem.
 */
package com.syratro.syratro.activity.other.serviceDetailInfo;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.syratro.syratro.model.FleetFareServiceItem;

import activity.BaseActivity;
import app.resources2.AppState;
import app.resources2.ResourceIdsSecondary;
import app.vellevia.FareDetailFragment;

public class ServiceDetailInfoActivity extends BaseActivity {
    /**
     * Null when the intent has no extras or no such parcelable; it is protected, so subclasses can
     * read or replace it.
     */
    protected FleetFareServiceItem fleetFareServiceItem;

    public FleetFareServiceItem getFleetFareServiceItem() {
        return fleetFareServiceItem;
    }

    @Override
    protected void onBackAction() {
        finish();
        applyExitAnimation();
    }

    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.contentLayout);
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getParcelable("FLEET_FARE_SERVICE_ITEM") != null) {
            fleetFareServiceItem = extras.getParcelable("FLEET_FARE_SERVICE_ITEM");
        }

        if (!AppState.getInstance().redirectToSplashIfNeeded(this, null)) {
            return;
        }

        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new FareDetailFragment();
    }
}
