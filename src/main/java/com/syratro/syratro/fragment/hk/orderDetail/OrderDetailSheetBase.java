/*
 * Drives a TopSheetBehavior sheet through three numeric states: setupMapView makes it hideable and
 * moves it to state 5, and collapseSheet2 and expandSheet make it unhideable, move it to 4 or 3
 * and swap callIcon's drawable to match. The callback added by addSheetStateCallback keeps that
 * icon right when the sheet reaches 4 or 3 some other way.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.layout.TopSheetBehavior;

import app.resources2.DrawableIds;

public abstract class OrderDetailSheetBase extends OrderDetailTopBase {

    @Override
    protected void setupMapView() {
        topSheetBehavior.setHideable(true);
        topSheetBehavior.setState(5);
    }

    protected void collapseSheet2() {
        // Only a GONE divider is shown here; an INVISIBLE one stays invisible.
        if (divider.getVisibility() == View.GONE) {
            divider.setVisibility(View.VISIBLE);
        }
        callIcon.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ic_sheet_collapsed));
        topSheetBehavior.setHideable(false);
        topSheetBehavior.setState(4);
    }

    protected void expandSheet() {
        if (divider.getVisibility() == View.GONE) {
            divider.setVisibility(View.VISIBLE);
        }
        callIcon.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ic_sheet_expanded));
        topSheetBehavior.setHideable(false);
        topSheetBehavior.setState(3);
    }

    protected void addSheetStateCallback() {
        topSheetBehavior.addCallback(new TopSheetBehavior.TopSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A null host activity skips the update, since getDrawable needs it as its
                // context; states other than 4 and 3 leave the icon as it is.
                if (getHostActivity() != null && newState == 4) {
                    callIcon.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ic_sheet_collapsed));
                }
                if (getHostActivity() != null && newState == 3) {
                    callIcon.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ic_sheet_expanded));
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset, Boolean isShowSheetOverHalfTop) {

            }
        });
    }
}
