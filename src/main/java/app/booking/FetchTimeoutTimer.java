/*
 * Cancels a reverse-geocode task once its countdown ends. PlaceDetailsFetcher starts it right
 * after the task, with 4000 ms and a 1000 ms interval, and the ticks do nothing.
 */
package app.booking;

import android.os.CountDownTimer;

import app.location.task.ReverseGeocodeTask;

class FetchTimeoutTimer extends CountDownTimer {
    final PlaceDetailsFetcher fetcher;
    final ReverseGeocodeTask task;

    FetchTimeoutTimer(PlaceDetailsFetcher fetcher, long millisInFuture, long countDownInterval,
                      ReverseGeocodeTask task) {
        super(millisInFuture, countDownInterval);
        this.fetcher = fetcher;
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        task.cancel(true);
    }
}
