/*
 * Switches the fare bottom sheet between its loading state and its requirement state. resetFareUi
 * marks the booking state collapsed, locks the sheet when its behavior supports locking, shows the
 * fare loading layout and collapses the sheet. showRequirementUi marks the state expanded and
 * deselects the fare-now button. Both set stateChanged and end by calling setupEstimateFare.
 */
package app.fare.sheet;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.LockBottomSheetBehavior;

import app.ui.attrs.BookingDataStore;
import app.util2.Logger;

public abstract class FareSheetView extends FareBase {

    @Override
    public void resetFareUi() {
        Logger.getInstance().log("fareLoadingUI");
        bookingStore = BookingDataStore.COLLAPSED;
        stateChanged = true;
        // close touch events

        if (bottomSheetBehavior instanceof LockBottomSheetBehavior) {
            ((LockBottomSheetBehavior) bottomSheetBehavior).setLocked(true);
        }

        // Full alpha on the fare layout and zero on the requirement layout leave only the fare
        // layout visible while loading.
        sheetFareLayout.setAlpha(1);
        sheetRequirementLayout.setAlpha(0);

        resetSheetLayout();

        this.calculateLoadingLayout.setVisibility(View.VISIBLE);
        this.requirementLoadingLayout.setVisibility(View.GONE);
        this.estimateFareLayout.setVisibility(View.GONE);

        // Button group
        this.fareBottomLayout.setVisibility(View.INVISIBLE);
        this.moreOptionIndicator.setVisibility(View.GONE);
        this.collapse();
        Logger.getInstance().log("fareLoadingUI setupEstimateFare");
        setupEstimateFare();
    }

    /**
     * The right button gets the tunnel image and title but stays GONE. Tapping either bottom
     * button expands the sheet.
     */
    public void setupAnyTunnelOption() {
        this.bottomFareRightButton.setTopImage(ContextCompat.getDrawable(getActivity(), R.drawable.useimage_ic_tunnel_any_y));
        this.bottomFareRightButton.setTitle(getResources().getString(R.string.car_option_any_tunnel));
        bottomFareRightButton.setVisibility(View.GONE);
        // set callback
        this.bottomFareLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
        this.bottomFareRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    @Override
    public void showRequirementUi() {
        bookingStore = BookingDataStore.EXPANDED;
        stateChanged = true;

        fareNowButton.setButtonSelected(false);

        // INVISIBLE keeps the requirement layout's space in the layout, unlike GONE.
        estimateRequirementLayout.setVisibility(View.INVISIBLE);
        Logger.getInstance().log("requirementLoadingUI setupEstimateFare");
        setupEstimateFare();
    }

}
