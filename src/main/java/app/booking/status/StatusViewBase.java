/*
 * Renders one booking status per method. Each method compares booking.getSpec().getStatus() with a
 * single literal and does nothing on a mismatch, so booking and its status must be non-null.
 * Searching, en-route and arriving show the cancel option; arrived, on-board and the finished
 * states show the recreate option. The finished states canceled, completed, driver-not-found,
 * no-show and rejected also stop polling. Titles are string resources with placeholders filled
 * from the estimate; for example, with a pickup ETA of 5, "@@minutes@@" becomes "5".
 */
package app.booking.status;

import com.teldevik.syratro.R;

import java.util.Date;

import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;

public abstract class StatusViewBase extends BookingStatusBaseFragment2{
    protected void showArrivedStatus() {
        if (booking.getSpec().getStatus().equals("arrived")) {

            // Arrived keeps the pickup ETA in the title but binds the journey ETA as the arrival
            // time, unlike arriving and en-route, which bind the pickup ETA.
            showStatus(0, getResources().getString(R.string.order_status_taxi_arrives_minutes).replace("@@minutes@@",
                    String.valueOf(booking.getEstimate().getResult().getPickup_eta())), R.drawable.book_status_3_dots_loading_frame, R.color.black, R.drawable.gold_radius_status_background, null);

            bindArrivalTime(booking.getEstimate().getResult().getJourney_eta());

            bindDriverInfo();

            showRecreateState();


        }
    }

    protected void showArrivingStatus() {
        if (booking.getSpec().getStatus().equals("arriving")) {
            showStatus(0, getResources().getString(R.string.order_status_taxi_arrives_minutes).replace("@@minutes@@",
                    String.valueOf(booking.getEstimate().getResult().getPickup_eta())), R.drawable.book_status_3_dots_loading_frame, R.color.black, R.drawable.gold_radius_status_background, null);

            bindArrivalTime(booking.getEstimate().getResult().getPickup_eta());

            bindDriverInfo();

            showCancelState();
        }
    }

    protected void showCanceledStatus() {
        if (booking.getSpec().getStatus().equals("canceled")) {
            showStatus(R.drawable.book_status_cancelled, getResources().getString(R.string.order_status_cancel), 0, R.color.black
                    , R.drawable.red_radius_status_background, getResources().getString(R.string.order_status_cancel_desc));
            // Driver details are shown only if the booking has a driver; otherwise the driver
            // views are hidden.
            if (booking.getDriver() != null) {
                bindArrivalTime(booking.getEstimate().getResult().getJourney_eta());

                bindDriverInfo();
            } else {

                hideDriverViews();
            }
            showRecreateState();
            cancelPolling();
        }
    }

    protected void showCompletedStatus() {
        if (booking.getSpec().getStatus().equals("completed")) {
            showStatus(R.drawable.book_status_arrived, getResources().getString(R.string.order_status_complete_ride), 0, R.color.black
                    , R.drawable.arrive_green_radius_background, null);


            bindArrivalTime(booking.getEstimate().getResult().getJourney_eta());

            bindDriverInfo();

            showRecreateState();
            cancelPolling();
        }
    }

    protected void showDriverNotFoundStatus() {
        if (booking.getSpec().getStatus().equals("driver-not-found")) {
            showStatus(R.drawable.book_status_cancelled, getResources().getString(R.string.order_status_expiry), 0, R.color.black
                    , R.drawable.red_radius_status_background, getResources().getString(R.string.order_status_expiry_desc));

            hideDriverViews();

            showRecreateState();
            cancelPolling();
        }
    }

    protected void showEnRouteStatus() {
        if (booking.getSpec().getStatus().equals("en-route")) {
            // En-route renders exactly like arriving: same title, pickup ETA and cancel option.
            showStatus(0, getResources().getString(R.string.order_status_taxi_arrives_minutes).replace("@@minutes@@",
                    String.valueOf(booking.getEstimate().getResult().getPickup_eta())), R.drawable.book_status_3_dots_loading_frame, R.color.black, R.drawable.gold_radius_status_background, null);

            bindArrivalTime(booking.getEstimate().getResult().getPickup_eta());
            bindDriverInfo();

            showCancelState();
        }
    }

    protected void showNoShowStatus() {
        if (booking.getSpec().getStatus().equals("no-show")) {
            // No-show uses the same texts and red background as canceled but never shows driver
            // details.
            showStatus(R.drawable.book_status_cancelled, getResources().getString(R.string.order_status_cancel), 0, R.color.black
                    , R.drawable.red_radius_status_background, getResources().getString(R.string.order_status_cancel_desc));
            hideDriverViews();

            showRecreateState();
            cancelPolling();
        }
    }

    protected void showOnBoardStatus() {
        if (booking.getSpec().getStatus().equals("on-board")) {
            String message = getResources().getString(R.string.order_status_taxi_arrives_time);
            // The title time is the Date that DateHelper.addMinutes builds from
            // booking.getUpdated() and the journey ETA, formatted with GsonHolder.timeFormat into
            // "@@time@@".
            Date eta = DateHelper.getInstance().addMinutes(booking.getUpdated(),
                    booking.getEstimate().getResult().getJourney_eta());
            String replace = message.replace("@@time@@", GsonHolder.timeFormat.format(eta));
            showStatus(0, replace, R.drawable.book_status_3_dots_loading_frame, R.color.black, R.drawable.gold_radius_status_background, null);

            bindArrivalTime(booking.getEstimate().getResult().getJourney_eta());

            bindDriverInfo();

            // On-board offers recreate instead of cancel, and unlike the finished states it keeps
            // polling.
            showRecreateState();
        }
    }

    protected void showRejectedStatus() {
        if (booking.getSpec().getStatus().equals("rejected")) {
            // Rejected reuses the expiry texts of driver-not-found.
            showStatus(R.drawable.book_status_cancelled, getResources().getString(R.string.order_status_expiry), 0, R.color.black
                    , R.drawable.red_radius_status_background, getResources().getString(R.string.order_status_expiry_desc));

            hideDriverViews();
            showRecreateState();
            cancelPolling();

        }
    }

    protected void showSearchingStatus() {
        if (booking.getSpec().getStatus().equals("searching-for-driver")) {

            // Searching shows a fixed title, binds the pickup ETA and keeps driver views hidden.
            showStatus(0, getResources().getString(R.string.order_status_new), R.drawable.book_status_3_dots_loading_frame, R.color.black, R.drawable.gold_radius_status_background, null);


            bindArrivalTime(booking.getEstimate().getResult().getPickup_eta());

            hideDriverViews();

            showCancelState();
        }
    }
}
