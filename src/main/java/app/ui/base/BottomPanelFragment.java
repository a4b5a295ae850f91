/*
 * Abstract base fragment for a slide-up bottom panel that shows an icon, a title, a description
 * and up to two buttons. Subclasses build the layout in createContentView, which onCreateView
 * calls and stores as rootView. They then fill the protected view fields in bindViews, called from
 * onViewCreated, and populate content in setupContent, called from onActivityCreated, so the three
 * hooks always run in that order. The show methods fill the shared views and slide panelView up,
 * while hidePanel collapses them and slides it down. The host activity is cached from attach to
 * detach and backs getHostActivity, which the resource, intent and dialer calls rely on.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.WarningMessageItem;

import app.util2.DeviceHelper;
import app.util2.ViewBackgroundHelper;

public abstract class BottomPanelFragment extends Fragment{
    protected LinearLayout backgroundLayout;
    protected LinearLayout contentLayout;
    protected View panelView;
    protected LinearLayout footerLayout;
    /**
     * Assigned by subclasses in bindViews; the show methods set their titles and toggle
     * secondaryButton without null checks, so both must be bound before any of them runs.
     */
    protected GhostButton primaryButton, secondaryButton;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView descriptionView;
    /**
     * Set in both onAttach overloads and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    protected Activity activity;
    protected View rootView;
    /**
     * Holds the bitmap decoded by loadBackground so recycleBackground can release it later.
     */
    protected Bitmap backgroundBitmap;

    public BottomPanelFragment() {
    }

    /**
     * Called from onCreateView; the returned view becomes rootView, which bindViews can then
     * search for the panel's child views.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Runs from onActivityCreated, after bindViews, so every view field is already assigned when
     * content is filled in.
     */
    protected abstract void setupContent();

    /**
     * Runs from onViewCreated and must assign contentLayout, footerLayout, the buttons, iconView,
     * titleView and descriptionView, because the show and hide methods dereference them directly.
     */
    protected abstract void bindViews();

    /**
     * Content and footer collapse at once even when panelView is null or already hidden; the slide
     * animation only runs for a visible panel. It moves the panel down by its own height over 300
     * ms, so a 400 px panel travels from offset 0 to 400.
     */
    protected void hidePanel() {
        this.contentLayout.setVisibility(View.GONE);
        this.footerLayout.setVisibility(View.GONE);
        if (this.panelView != null && this.panelView.getVisibility() == View.VISIBLE) {
            // Slide the panel down out of view
            final Animation anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)this.panelView.getHeight());
            anim.setDuration(300L);
            anim.setFillAfter(true);
            this.panelView.startAnimation(anim);
            this.panelView.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing if the panel is already visible, so repeated calls while shown restart no
     * animation. Visibility is set first so the panel draws while it slides from its height offset
     * back to 0.
     */
    protected void showPanel() {
        if (this.panelView != null && this.panelView.getVisibility() != View.VISIBLE) {
            this.panelView.setVisibility(View.VISIBLE);
            // Slide the panel up into view
            final Animation anim = new TranslateAnimation(0.0F, 0.0F, (float)this.panelView.getHeight(), 0.0F);
            anim.setDuration(300L);
            anim.setFillAfter(true);
            this.panelView.startAnimation(anim);
        }

    }

    protected void dismissPanel() {
        this.hidePanel();
    }

    /**
     * Hides the secondary button so only the primary one remains; the location variants set it
     * back to visible.
     */
    protected void showConnectionError() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.footerLayout.setVisibility(View.VISIBLE);
        this.secondaryButton.setVisibility(View.GONE);
        this.iconView.setImageDrawable(ContextCompat.getDrawable(this.getHostActivity(), R.drawable.something_went_wrong));
        this.titleView.setText(this.getString(R.string.bottom_connet_fail_dialog_title));
        this.descriptionView.setText(this.getString(R.string.bottom_connet_fail_dialog_description));
        this.primaryButton.setTitle(this.getString(R.string.bottom_connect_fail_button));
        this.showPanel();
    }

    /**
     * Prefers the activity cached in onAttach and otherwise asks the framework; returns null when
     * the fragment is not attached, so callers that dereference it need an attached fragment.
     */
    public Activity getHostActivity() {
        if (this.activity != null) {
            return this.activity;
        } else {
            return this.getActivity() != null ? this.getActivity() : null;
        }
    }

    /**
     * Decodes resource id into backgroundBitmap and hands it to ViewBackgroundHelper for the given
     * layout; needs an attached host for its resources.
     */
    protected void loadBackground(LinearLayout layout, Configuration config, int id) {
        this.backgroundBitmap = BitmapFactory.decodeResource(this.getHostActivity().getResources(), id);
        ViewBackgroundHelper.getInstance().setViewBackgroundBitmap(this.getHostActivity(), layout, this.backgroundBitmap);
    }

    /**
     * Only acts when backgroundLayout has a background, and casts it to BitmapDrawable, so any
     * other drawable type throws ClassCastException. Afterwards the background and the field are
     * both cleared.
     */
    protected void recycleBackground() {
        if (this.backgroundLayout != null && this.backgroundLayout.getBackground() != null) {
            ((BitmapDrawable)this.backgroundLayout.getBackground()).getBitmap().recycle();
            this.backgroundLayout.setBackground(null);
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }

    }

    /**
     * Unlike the other show methods it leaves content, footer and button state as they were, so it
     * shows whatever layout state an earlier call set up.
     */
    protected void showStatus(int iconRes, String title, String description) {
        this.iconView.setImageDrawable(ContextCompat.getDrawable(this.getHostActivity(), iconRes));
        this.titleView.setText(title);
        this.descriptionView.setText(description);
        this.showPanel();
    }

    protected void showLocationDisabled() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.footerLayout.setVisibility(View.VISIBLE);
        this.iconView.setImageDrawable(ContextCompat.getDrawable(this.getHostActivity(), R.drawable.location_not_share));
        this.titleView.setText(this.getString(R.string.bottom_location_on_fail_dialog_title));
        this.descriptionView.setText(this.getString(R.string.bottom_location_on_fail_dialog_description));
        this.primaryButton.setTitle(this.getString(R.string.bottom_location_on_fail_confirm_button));
        this.secondaryButton.setTitle(this.getString(R.string.bottom_location_on_fail_later_button));
        this.secondaryButton.setVisibility(View.VISIBLE);
        this.showPanel();
    }

    protected void showLocationPermissionError() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.footerLayout.setVisibility(View.VISIBLE);
        this.iconView.setImageDrawable(ContextCompat.getDrawable(this.getHostActivity(), R.drawable.location_not_share));
        this.titleView.setText(this.getString(R.string.bottom_location_permission_fail_dialog_title));
        this.descriptionView.setText(this.getString(R.string.bottom_location_permission_fail_dialog_description));
        this.primaryButton.setTitle(this.getString(R.string.bottom_location_permission_fail_confirm_button));
        this.secondaryButton.setTitle(this.getString(R.string.bottom_location_permission_fail_later_button));
        this.secondaryButton.setVisibility(View.VISIBLE);
        this.showPanel();
    }

    /**
     * The view is always made visible with text, even when warningMessage is null; in that case no
     * click action, colors or auto-hide are applied.
     */
    protected void bindWarningMessage(final TextView view, final WarningMessageItem warningMessage, String text) {
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        if (warningMessage != null) {
            // A click handler is attached only when the action is non-empty, not "-1", and has
            // data. On click, "1" dials the data as a phone number and "3" opens it as a URI
            // through an ACTION_VIEW intent; "2" and any other value do nothing.
            if (!TextUtils.isEmpty(warningMessage.getButton_action()) && !warningMessage.getButton_action().equals("-1") && !TextUtils.isEmpty(warningMessage.getButton_action_data())) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (warningMessage.getButton_action().equals("1")) {
                            DeviceHelper.getInstance().dialPhone(BottomPanelFragment.this.getHostActivity(), warningMessage.getButton_action_data());
                        } else if (warningMessage.getButton_action().equals("2")) {
                            ;
                        } else if (warningMessage.getButton_action().equals("3")) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(warningMessage.getButton_action_data()));
                            BottomPanelFragment.this.getHostActivity().startActivity(intent);
                        }

                    }
                });
            }

            // Colors are applied only when both are given; Color.parseColor accepts strings such
            // as "#FF0000" and throws IllegalArgumentException for unparseable ones.
            if (!TextUtils.isEmpty(warningMessage.getColor_content()) && !TextUtils.isEmpty(warningMessage.getColor_background())) {
                view.setTextColor(Color.parseColor(warningMessage.getColor_content()));
                view.setBackgroundColor(Color.parseColor(warningMessage.getColor_background()));
                if (!warningMessage.getTransparency().equals("-1")) {
                    warningMessage.setTransparency(warningMessage.getTransparency());
                }
            }

            // Hide the message after the configured number of seconds
            if (!warningMessage.getDisplay_duration_sec().equals("-1")) {
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }

                    }
                }, (long)(Integer.parseInt(warningMessage.getDisplay_duration_sec()) * 1000));
            }
        }

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupContent();
    }

    /**
     * Casts the context, so the host must be an Activity; both overloads write the same field, so
     * either attach path leaves it set.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity)context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps the subclass's view in rootView so bindViews can look up children from it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = this.createContentView(inflater, container);
        return this.rootView;
    }

    /**
     * Clearing the cache makes getHostActivity fall back to the framework, which returns null once
     * detached.
     */
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
