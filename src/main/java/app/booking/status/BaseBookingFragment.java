package app.booking.status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Link of the booking status chain (written for the build): joins the route and map half
 * (BookingRouteFragment and below) to the status, fare and polling half (OrderStatusBase and
 * above), and hands the panel lifecycle to the screen's own hooks: its layout when the view is
 * created, and its setup once the host activity exists.
 */
public abstract class BaseBookingFragment extends OrderStatusBase {

    protected abstract View inflateLayout(LayoutInflater inflater, ViewGroup container);

    /**
     * Runs after bindViews, so every view field is bound.
     */
    protected abstract void onBookingReady();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflateLayout(inflater, container);
    }

    @Override
    protected void setupContent() {
        onBookingReady();
    }
}
