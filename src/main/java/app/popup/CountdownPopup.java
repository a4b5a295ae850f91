/*
 * Runs the countdown with an Android CountDownTimer. startCountdown replaces any running timer
 * with one that writes each remaining time into remainingMillis and the progress bar; when it
 * finishes, it zeroes that value and shows the idle view.
 */
package app.popup;

import android.os.CountDownTimer;

public abstract class CountdownPopup extends ActionPopup {
    @Override
    protected void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes repeat calls do nothing and lets callers check for a running
            // timer.
            countDownTimer = null;
        }
    }

    protected void startCountdown(long remainingMillis) {
        stopCountdown();
        countDownTimer = new CountDownTimer(remainingMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stored so onSaveInstanceState and onResume can restart from here instead of from
                // the full length.
                CountdownPopup.super.remainingMillis = millisUntilFinished;
                if (progressBar != null) {
                    progressBar.setProgress((int) millisUntilFinished, true);
                }
            }

            @Override
            public void onFinish() {
                CountdownPopup.this.remainingMillis = 0;
                showIdleView();
            }
        }.start();
    }

    @Override
    protected void showIdleView() {
        if (iconView2 != null) {
            iconView2.setVisibility(android.view.View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(android.view.View.INVISIBLE);
        }
    }
}
