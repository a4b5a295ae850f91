/*
 * Re-renders the booking state by calling every status renderer in a fixed order. Each renderer
 * acts only if the status string matches its own, so an unrecognised status leaves the banner as
 * it was but still reveals the bottom buttons.
 */
package app.booking.status;

import android.view.View;

public abstract class OrderStatusBase extends StatusViewBase{

    protected void updateOrderStatus() {
        if (booking == null) {
            return;
        }

        showSearchingStatus();
        showEnRouteStatus();
        showArrivingStatus();
        showArrivedStatus();
        showNoShowStatus();
        showOnBoardStatus();
        showCompletedStatus();
        showDriverNotFoundStatus();
        showRejectedStatus();
        showCanceledStatus();

        if (bottomButtonLayout.getVisibility() == View.GONE) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
    }
}
