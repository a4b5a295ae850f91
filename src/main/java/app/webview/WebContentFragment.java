/*
 * Concrete web screen that inflates its layout and binds the content, web and close-image views.
 * It loads the stored URL, or finishes the host when no URL is stored.
 */
package app.webview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources2.AppState;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class WebContentFragment extends DelayedImageFragment {

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(ResourceIdsSecondary.webContentLayout, container, false);
	}

	@Override
	protected void loadData() {
		applyWindowInsets(contentLayout4, true, true, true, true);
		if (AppState.getInstance().getWebUrl() != null) {
			// Image click setup, which hides the image, runs before onContentReady schedules its
			// delayed reveal.
			setupImageClick();
			loadWebPage();
			onContentReady();
		} else {
			getHostActivity().finish();
		}
	}

	@Override
	protected void initViews() {
		contentLayout4 = rootView.findViewById(ResourceIdsPrimary.contentLayout);
		webView = rootView.findViewById(ResourceIdsPrimary.webView);
		imageView = rootView.findViewById(ResourceIdsPrimary.closeImage);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webView != null) {
			webView.removeJavascriptInterface("AndroidBridge");
			// The page is blanked and its history cleared before the view is detached and
			// destroyed. Nulling the field makes a repeated call do nothing.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			webView.destroy();
			webView = null;
		}
	}
}
