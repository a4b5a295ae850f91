/*
 * Schedules a 30-second fallback from refreshView that, unless the shared handler is cleared
 * first, reveals the content layout, flags a retry and calls showContent.
 */
package app.base;

import android.view.View;

public abstract class DelayedLoadBase extends PushNotificationBase {

    protected Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {

            if(contentLayout3 != null && !isVisibleContent){
                contentLayout3.setVisibility(View.VISIBLE);
            }
            isRetrying = true;
            showContent();
        }
    };

    @Override
    protected void refreshView(){

        // postDelayed takes milliseconds, so 30000L is 30 seconds; showLoadingState's
        // removeCallbacksAndMessages(null) cancels it.
        handler.postDelayed(timeoutTask, 30000L);
    }
}
