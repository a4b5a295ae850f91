/*
 * Drives the shared top sheet: collapse and expand first make a gone map container visible and
 * make the sheet non-hideable, then set its state, while initBottomSheet hides the sheet
 * completely.
 */
package app.orderdetail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BottomSheetPanel extends BottomSheetOrderActivity {

    protected void collapse() {
        if (mapContainer.getVisibility() == View.GONE) {
            mapContainer.setVisibility(View.VISIBLE);
        }
        topSheet.setHideable(false);
        topSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    protected void expand() {
        if (mapContainer.getVisibility() == View.GONE) {
            mapContainer.setVisibility(View.VISIBLE);
        }
        topSheet.setHideable(false);
        topSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    protected void initBottomSheet() {
        // Hideable is set before the state change so that the hidden state can be applied.
        topSheet.setHideable(true);
        topSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
