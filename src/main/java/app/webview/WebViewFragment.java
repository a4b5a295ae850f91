/*
 * Loads the URL stored in AppState into the WebView with JavaScript and DOM storage enabled. Any
 * popup window the page opens is sent to an external app instead of being shown. NativeBridge is
 * exposed to page scripts so they can trigger the promotion on the main thread.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.resources2.AppState;

public abstract class WebViewFragment extends BaseWebFragment{

	protected void loadWebPage() {

		String url = AppState.getInstance().getWebUrl();
		if (url != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onCreateWindow(WebView view, boolean isDialog,
												  boolean isUserGesture, Message resultMsg) {

					// The temporary view only catches the popup's navigation: both overrides hand
					// the URL to an ACTION_VIEW intent, destroy the view and return true so it
					// loads nothing. FLAG_ACTIVITY_NEW_TASK lets the start work from a
					// non-activity context.
					WebView newWebView = new WebView(view.getContext());

					newWebView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView popupView, WebResourceRequest request) {
							Uri uri = request.getUrl();

							// Open the URL outside the app
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								view.getContext().startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}

							// Destroy the temporary WebView
							newWebView.destroy();
							return true; // prevent WebView from loading popup
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView myWebView, String urlRequest) {
							Uri uri = Uri.parse(urlRequest);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								view.getContext().startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
							// Destroy the temporary WebView
							newWebView.destroy();
							return true; // prevent WebView from loading popup
						}
					});

					// Handing the new view back through the transport message is what routes the
					// popup's navigation to the client above.
					WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
					transport.setWebView(newWebView);
					resultMsg.sendToTarget();

					return true;
				}
			});
			// Without multiple-window support, WebView does not call onCreateWindow.
			webView.getSettings().setSupportMultipleWindows(true);
			webView.addJavascriptInterface(new NativeBridge(requireContext()), "NativeBridge");
			webView.loadUrl(url);
		}
	}


	public class NativeBridge {
		private final Context context;

		NativeBridge(Context ctx) {
			this.context = ctx;
		}

		@JavascriptInterface
		public void openUberApp() {
			// Bridge methods are called off the main thread, so the work is posted to mainHandler
			// and dropped if the fragment is no longer added.
			mainHandler.post(() -> {
				if (!isAdded()) return;
				showPromotion();
			});
		}
	}
}
