/*
 * Arms a 30-second splash timeout when showMainScreen runs. When it fires, the runnable shows the
 * loading layout unless an error panel is pending, sets timeoutElapsed and calls onLoginSucceeded
 * to recheck the startup state.
 */
package app.startup;

import android.view.View;

public abstract class SplashTimerBase extends SplashPushBase {
    @Override
    protected void showMainScreen() {
        this.timeoutHandler.postDelayed(this.showSplashRunnable, 30000);
    }

    protected Runnable showSplashRunnable = new Runnable() {
        @Override
        public void run() {
            if (SplashTimerBase.this.contentLayout3 != null && !SplashTimerBase.this.retryPending) {
                SplashTimerBase.this.contentLayout3.setVisibility(View.VISIBLE);
            }
            SplashTimerBase.this.timeoutElapsed = true;
            SplashTimerBase.this.onLoginSucceeded();
        }
    };
}
