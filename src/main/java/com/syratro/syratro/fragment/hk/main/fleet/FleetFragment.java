/*
 * Defines the concrete fleet booking fragment. It inflates the layout and answers the host's
 * questions about which panel is showing. It places the top speech recognition result into the
 * search box, and it releases map and timer resources as the lifecycle moves on. The network work
 * comes from the classes it extends.
 */
package com.syratro.syratro.fragment.hk.main.fleet;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.helper.HtmlTextHelper;
import app.helper.Logger;
import app.resources2.AppState;
import app.resources2.PreviewMode;
import app.resources2.ResourceIdsSecondary;

public class FleetFragment extends FleetServiceFragment {

    @Override
    public boolean isOptionPanelShown() {
        return this.getHostActivity() != null && this.extraOptionPanel != null && this.extraOptionPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isMoreOptionShown() {
        return this.getHostActivity() != null && this.previewPanel != null && this.previewPanel.getVisibility() == View.VISIBLE && this.viewMode == PreviewMode.MORE_OPTION;
    }

    @Override
    public boolean isPreviewShown() {
        return this.getHostActivity() != null && this.previewPanel != null && this.previewPanel.getVisibility() == View.VISIBLE && this.viewMode == PreviewMode.PREVIEW;
    }

    /**
     * Same null-safe pattern as the other visibility queries. This one is not one of the base
     * hooks, so it is only reachable through a FleetFragment reference.
     */
    public boolean isConfirmPanelShown() {
        return this.getHostActivity() != null && this.confirmPanel != null && this.confirmPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.fleetLayout, container, false);
    }

    @Override
    protected void onStartOrderCheck() {
        // The order is reset and the order screen shown only when this AppState check returns
        // true; otherwise nothing changes.
        if (AppState.getInstance().redirectToSplashIfNeeded(this.getHostActivity(), null)) {
            this.resetOrderState();
            this.showOrderScreen();
        }
    }


    @Override
    protected void onPageHidden() {
        this.stopMapUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.getInstance().log("FleetFragment requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only request code 5002 with RESULT_OK is handled; any other result is ignored after the
        // log line.
        if (requestCode == 5002 && resultCode == ((Activity) this.getHostActivity()).RESULT_OK) {
            try {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // An empty or missing result list leaves the search text as it was.
                if (result == null || result.isEmpty()) {
                    return;
                }
                // Element 0 of RecognizerIntent.EXTRA_RESULTS is the recognizer's first-ranked
                // match. HTML entities are unescaped before it is shown, and the cursor is then
                // moved to the end so typing continues after the spoken text.
                this.searchEditText.setText(HtmlTextHelper.getInstance().unescapeHtmlEntities(result.get(0).toString()));
                this.searchEditText.setSelection(searchEditText.getText().length()); //setCursorPosition
            } catch (Exception ex) {
                // Any exception while reading the result is printed and swallowed, so a bad result
                // never reaches the caller.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears markers and shapes from the map, then removes queued timer callbacks, both before
        // super.onDestroy, so no queued timer task runs after the fragment is destroyed.
        if (this.googleMap != null)
            this.googleMap.clear();
        clearPendingCallbacks();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes the low memory signal on to the map fragment, then asks the JVM for a collection.
        if (this.mapFragment != null) {
            this.mapFragment.onLowMemory();
        }
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A loading dialog still showing when the fragment comes back is dismissed. The getDialog
        // null check covers a fragment whose dialog was never created.
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
