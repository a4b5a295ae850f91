/*
 * Supplies the terms sheet's layout and view lookups. On load it applies window insets to the
 * content layout, then wires the accept button before starting the WebView, so the loading
 * background is in place before a page-finished callback can swap it.
 */
package terms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.syratro.syratro.layout.GhostButton;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class TermsActivity extends TermsActivityBase
{
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent)
    {
        return inflater.inflate(ResourceIdsSecondary.termsLayout, parent, false);
    }

    @Override
    protected void loadData()
    {
        // initViews must have run first, since these calls use the fields it fills.
        applyWindowInsets(contentLayout8, true, true, true, true);
        this.setupAcceptButton();
        this.setupWebView();
    }

    @Override
    protected void initViews()
    {
        contentLayout8 = (LinearLayout) this.rootView.findViewById(ResourceIdsPrimary.termsContentLayout);
        webView = (WebView) this.rootView.findViewById(ResourceIdsPrimary.termsWebView);
        acceptButton = (GhostButton) this.rootView.findViewById(ResourceIdsPrimary.termsAcceptButton);
    }
}
