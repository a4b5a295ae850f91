/*
 * Shows the rider terms as a bundled HTML page and records acceptance. setupWebView loads the
 * page, sends http and https links to an outside app and switches the accept button to its ready
 * background when a page finishes. setupAcceptButton sets the loading background and a click
 * handler that stores the server time, reopens the splash screen and closes the host. Both methods
 * use the protected view fields, which a subclass must fill first.
 */
package terms;

import app.helper.DateUtils;

import app.session.AppSession;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.layout.GhostButton;

import java.util.Date;

import app.base2.BottomSheetView;
import app.resources2.DateFormats;

public abstract class TermsActivityBase extends BottomSheetView
{
    protected LinearLayout
            contentLayout8;

    protected WebView webView;
    protected GhostButton acceptButton;

    protected void setupWebView() {
        // We need JavaScript enabled
        webView.getSettings().setJavaScriptEnabled(true);

        // Both overloads go through openExternalLink; returning true stops the WebView from
        // loading the URL itself, while false lets it load in place, as for file or other non-web
        // schemes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openExternalLink(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openExternalLink(Uri.parse(url));
            }

            private boolean openExternalLink(Uri uri) {
                if (uri == null) return false;
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // If starting fails, the exception is printed and returning false lets the
                        // WebView open the link itself.
                        webView.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace(); // e.g., no browser installed
                        return false;
                    }
                    return true; // we've handled it
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fires for every finished page, including in-place navigations, and does nothing
                // if the button or host activity is gone.
                if (acceptButton != null && getHostActivity() != null) {
                    acceptButton.setBackground(ContextCompat.getDrawable(getHostActivity(), app.resources2.DrawableIds.acceptButtonReadyBackground));
                }
            }
        });
        // Local HTML file
        webView.loadUrl("file:///android_asset/rider-terms-conditions.html");
    }

    protected void setupAcceptButton() {
        // Set background color to WHITE
        webView.setBackgroundColor(0xFFFFFFFF);
        // The click handler is attached regardless of this background, so tapping works before the
        // page finishes.
        acceptButton.setBackground(ContextCompat.getDrawable(getHostActivity(), app.resources2.DrawableIds.acceptButtonLoadingBackground));
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date serverTime = DateUtils.getInstance().getServerNow();
                // Stores the acceptance as a formatted server-time string, not device time.
                AppSession.getInstance().setTermsAcceptedTime(DateFormats.DATE_TIME_FORMAT.format(serverTime));

                Intent iSplash = new Intent(getHostActivity(), SplashScreenActivity.class);
                // CLEAR_TOP removes activities above an existing splash instance so it is reused
                // instead of stacked, and the host is then finished.
                iSplash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                getHostActivity().startActivity(iSplash);
                getHostActivity().finish();
            }
        });
    }
}
