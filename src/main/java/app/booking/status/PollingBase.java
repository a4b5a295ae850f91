/*
 * Keeps the booking fresh by re-fetching its status every pollInterval milliseconds on
 * driverHandler.
 */
package app.booking.status;

public abstract class PollingBase extends BookingBottomSheetFragment {

    protected int pollInterval;

    protected Runnable refreshBookingRunnable = new Runnable() {
        @Override
        public void run() {

            if (booking != null) {
                fetchOrderStatus(false, booking.getBooking_id());
                // Reschedules itself only while booking is set; once booking is null, the loop
                // ends without any stop call.
                driverHandler.postDelayed(refreshBookingRunnable, pollInterval);
            }
        }
    };

    protected void startPolling() {
        // 1000 * 10 gives an interval of 10000 ms, that is 10 seconds.
        pollInterval = (int) (1000 * 10);
        // Clearing every pending callback on driverHandler first keeps repeated starts from
        // running two loops.
        driverHandler.removeCallbacksAndMessages(null);
        driverHandler.postDelayed(refreshBookingRunnable, pollInterval);
    }

    protected void resumePolling() {
        startPolling();
    }

    protected void stopPolling() {
        driverHandler.removeCallbacksAndMessages(null);
    }

    protected void cancelPolling() {
        stopPolling();
    }
}
