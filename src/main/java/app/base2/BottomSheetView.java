/*
 * Bottom sheet fragment base that switches one shared panel between empty, loading, prompt and
 * error states. It does this by toggling the optional empty, loading and offline layouts, filling
 * the icon, title, message and button labels, and then sliding the sheet in. hideSheet clears
 * those fields and slides the sheet out. showSheet and hideSheet check the current visibility, so
 * repeated calls don't run the animation again. Subclasses must assign contentLayout, iconView,
 * titleView, messageView and both buttons before any state method runs, since these are used
 * without null checks. bindWarning shows a server-described warning with an optional tap action,
 * colors and an auto-hide timer.
 */
package app.base2;

import app.helper.AppHelper;
import app.helper.Logger;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.WarningMessageItem;

public abstract class BottomSheetView
        extends BaseSheetFragment {

    /**
     * The panel that slides in and out; when it is null, the state methods still update the inner
     * views but no animation runs.
     */
    protected View sheetView;

    protected LinearLayout offlineLayout;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView messageView;
    protected LinearLayout loadingLayout;
    protected TextView warningView;
    protected NumberPicker picker;
    protected NumberPicker firstPicker;
    protected NumberPicker secondPicker;
    protected NumberPicker thirdPicker;

    protected GhostButton primaryButton;
    protected GhostButton secondaryButton;
    protected GhostButton confirmButton;
    protected GhostButton cancelButton;
    protected GhostButton closeButton;
    protected GhostButton actionButton;

    protected LinearLayout emptyLayout;
    protected LinearLayout contentLayout;

    /**
     * Shared by every bindWarning call, so one pending auto-hide exists at a time.
     */
    private Handler warningHandler = new Handler();



    /**
     * The icon, texts and button titles are cleared even when the sheet is already hidden; the
     * slide and the hiding of the state layouts happen only while sheetView is visible.
     */
    protected void hideSheet() {
        contentLayout.setVisibility(View.GONE);
        iconView.setImageDrawable(null);
        titleView.setText("");
        messageView.setText("");

        primaryButton.setTitle("");
        secondaryButton.setTitle("");

        if ( sheetView != null && sheetView.getVisibility() == View.VISIBLE) {
            // Slides from rest down by the sheet's own height over 300 ms; fill-after keeps the
            // final offset applied once the animation ends.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, sheetView.getHeight());
            animate.setDuration(300);
            animate.setFillAfter(true);
            sheetView.startAnimation(animate);
            sheetView.setVisibility(View.GONE);
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }

            if (offlineLayout != null) {
                offlineLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void showSheet() {
        // Visibility is set before the animation starts because a GONE view is not drawn; the
        // slide begins one sheet height below and ends at rest.
        if ( sheetView != null && sheetView.getVisibility() != View.VISIBLE) {
            sheetView.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, sheetView.getHeight(), 0);
            animate.setDuration(300);
            animate.setFillAfter(true);
            sheetView.startAnimation(animate);
        }
    }

    /**
     * Same effect as hideSheet; kept as a separate entry point for subclasses.
     */
    protected void collapseSheet() {
        hideSheet();
    }

    /**
     * Shows the empty layout, hides the secondary button, fills the panel from the empty-state
     * resources, then slides the sheet in.
     */
    protected void showEmptyState() {
        if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
        if (loadingLayout != null)  loadingLayout.setVisibility(View.GONE);
        if (offlineLayout != null)  offlineLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        secondaryButton.setVisibility(View.GONE);

        iconView.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.empty_state_image));
        titleView.setText(BottomSheetView.this.getString(ResourceIds.empty_state_title));
        messageView.setText(BottomSheetView.this.getString(ResourceIds.empty_state_message));

        primaryButton.setTitle(BottomSheetView.this.getString(ResourceIds.empty_state_button));

        // A no-op listener still makes contentLayout clickable, so taps on the panel are consumed
        // by it instead of passing to views behind the sheet.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        showSheet();
    }

    /**
     * Replaces only the icon, title and message; layout visibility and buttons stay as the
     * previous state left them.
     */
    protected void showState(final int drawable, final String title, final String message) {

        iconView.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), drawable));
        titleView.setText(title);
        messageView.setText(message);

        showSheet();
    }

    /**
     * Turns on the loading layout and the secondary button without touching the texts, which keep
     * whatever the last state set.
     */
    protected void showPrompt() {
        if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
        if (loadingLayout != null)  loadingLayout.setVisibility(View.VISIBLE);
        if (offlineLayout != null)  offlineLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        secondaryButton.setVisibility(View.VISIBLE);
        showSheet();
    }

    /**
     * Shows the empty layout together with both buttons, labelled from the location-prompt
     * resources.
     */
    protected void showLocationPrompt() {
        Logger.getInstance().log("showLocationOnBottomSheet");

        if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
        if (loadingLayout != null)  loadingLayout.setVisibility(View.GONE);
        if (offlineLayout != null)  offlineLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        secondaryButton.setVisibility(View.VISIBLE);

        iconView.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.location_prompt_image));
        titleView.setText(BottomSheetView.this.getString(ResourceIds.location_prompt_title));
        messageView.setText(BottomSheetView.this.getString(ResourceIds.location_prompt_message));

        primaryButton.setTitle(BottomSheetView.this.getString(ResourceIds.location_prompt_primary));
        secondaryButton.setTitle(BottomSheetView.this.getString(ResourceIds.location_prompt_secondary));

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        showSheet();
    }

    /**
     * Uses the same image as the location prompt, but with the GPS texts and button labels.
     */
    protected void showGpsPrompt() {
        if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
        if (loadingLayout != null)  loadingLayout.setVisibility(View.GONE);
        if (offlineLayout != null)  offlineLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        secondaryButton.setVisibility(View.VISIBLE);

        iconView.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.location_prompt_image));
        titleView.setText(BottomSheetView.this.getString(ResourceIds.gps_prompt_title));
        messageView.setText(BottomSheetView.this.getString(ResourceIds.gps_prompt_message));

        primaryButton.setTitle(BottomSheetView.this.getString(ResourceIds.gps_prompt_primary));
        secondaryButton.setTitle(BottomSheetView.this.getString(ResourceIds.gps_prompt_secondary));

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        showSheet();
    }

    /**
     * Shows the offline layout; the icon, texts and button titles are left unchanged.
     */
    protected void showErrorState() {
        if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
        if (loadingLayout != null)  loadingLayout.setVisibility(View.GONE);
        if (offlineLayout != null)  offlineLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        secondaryButton.setVisibility(View.VISIBLE);

        showSheet();
    }

    /**
     * msg is shown whatever warning holds; with a null warning, the view stays visible with no tap
     * action, no colors and no timer.
     */
    protected void bindWarning(final TextView view, final WarningMessageItem warning, String msg) {
        warningHandler.removeCallbacksAndMessages(null);
        view.setVisibility(View.VISIBLE);

        view.setText(msg);

        if (warning != null) {

            // Action "1" dials the action data, "3" opens it as a URI with ACTION_VIEW, and "2"
            // does nothing on tap; an empty action or "-1" attaches no listener. Action data must
            // also be non-empty.
            if (!TextUtils.isEmpty(warning.getButton_action()) && !warning.getButton_action().equals("-1")) {
                if (!TextUtils.isEmpty(warning.getButton_action_data())) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (warning.getButton_action().equals("1")) {
                                AppHelper.getInstance().dialPhone(getHostActivity(), warning.getButton_action_data());
                            } else if (warning.getButton_action().equals("2")) {

                            } else if (warning.getButton_action().equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(warning.getButton_action_data()));
                                getHostActivity().startActivity(intent);
                            }
                        }
                    });
                }
            }

            // Colors apply only when both are present; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse, such as "red-ish".
            if (!TextUtils.isEmpty(warning.getColor_content()) && !TextUtils.isEmpty(warning.getColor_background())) {
                view.setTextColor(Color.parseColor(warning.getColor_content()));

                view.setBackgroundColor(Color.parseColor(warning.getColor_background()));

                if (!warning.getTransparency().equals("-1")) {
                    warning.setTransparency(warning.getTransparency());
                }
            }

            // Any value other than "-1" is parsed as whole seconds and multiplied by 1000, so "5"
            // hides the view after 5000 ms; a non-integer string throws NumberFormatException.
            if (!warning.getDisplay_duration_sec().equals("-1")) {
                // warningHandler is bound to the main thread's looper. A later bind cancels this
                // timer, so an earlier call cannot hide the view after a later bind.
                warningHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }

                    }
                }, Integer.parseInt(warning.getDisplay_duration_sec()) * 1000);
            }

        }

    }
}
