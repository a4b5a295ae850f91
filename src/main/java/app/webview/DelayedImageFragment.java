/*
 * Reveals the close image two seconds after content is ready, unless the fragment is no longer
 * added or the view is gone.
 */
package app.webview;

import android.view.View;

public abstract class DelayedImageFragment extends WebViewFragment{

	@Override
	protected void scheduleImageReveal() {
		delayedRunnable = () -> {
			if (isAdded() && imageView != null) {
				imageView.setVisibility(View.VISIBLE);
			}
		};
		delayHandler.postDelayed(delayedRunnable, 2000L);
	}
}
