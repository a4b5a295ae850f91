/*
 * Adds button handling on top of BaseCountdownPopup. setupListeners enables the action button and
 * wires the header icon to stop any countdown and leave for the main screen; the action button
 * defers to the onActionButtonClick hook, which subclasses override. openMainScreen builds the
 * MainActivity intent, attaches a push-message bundle when one applies, then starts the activity
 * and finishes the host.
 */
package app.popup;

import android.content.Intent;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.other.uberPopup.UberPopupActivity;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.PushMessageItem;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.database.AppSession;
import app.bundles.BundleFactory;

public abstract class ActionPopup extends BaseCountdownPopup {
    protected void setupListeners() {
        setButtonEnabled(actionButton4, true);

        // Stops the timer before leaving, so it no longer fires into the progress bar.
        iconView2.setOnClickListener(v -> {
            if (countDownTimer != null) {
                stopCountdown();
            }
            openMainScreen();
        });

        actionButton4.setOnClickListener(v -> onActionButtonClick());
    }

    protected void onActionButtonClick() {
    }

    /**
     * Posted to the UI thread so it can be called from any thread. Enabled state, title colour and
     * background are switched together, so the button's look follows whether it takes clicks.
     */
    protected void setButtonEnabled(GhostButton button, boolean enabled) {
        requireActivity().runOnUiThread(() -> {
            if (enabled) {
                button.setTitleColor(androidx.core.content.ContextCompat.getColor(getHostActivity(), StringIds.buttonTitleEnabled));
                button.setBackground(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), DrawableIds.buttonBackgroundEnabled));
                button.setEnabled(true);
            } else {
                button.setTitleColor(androidx.core.content.ContextCompat.getColor(getHostActivity(), StringIds.buttonTitleDisabled));
                button.setBackground(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), DrawableIds.buttonBackgroundDisabled));
                button.setEnabled(false);
            }
        });
    }

    protected void openMainScreen() {
        // Disabling the button and hiding the icon first keeps a second tap from launching
        // MainActivity again while this one is under way.
        setButtonEnabled(actionButton4, false);
        iconView2.setVisibility(android.view.View.INVISIBLE);
        Intent intent = new Intent(getHostActivity(), MainActivity.class);
        // Pass on the pending push message, or else open the details of a booking in one of these statuses
        if (getHostActivity() != null && ((UberPopupActivity) getHostActivity()).getPushMessageItem() != null) {
            PushMessageItem item = ((UberPopupActivity) getHostActivity()).getPushMessageItem();
            intent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
        } else if (AppSession.getInstance().getCurrentOrder() != null && (AppSession.getInstance().getCurrentOrder().getStatus().equals("11") || AppSession.getInstance().getCurrentOrder().getStatus().equals("12") || AppSession.getInstance().getCurrentOrder().getStatus().equals("13") || AppSession.getInstance().getCurrentOrder().getStatus().equals("14") || AppSession.getInstance().getCurrentOrder().getStatus().equals("21") || AppSession.getInstance().getCurrentOrder().getStatus().equals("31") || AppSession.getInstance().getCurrentOrder().getStatus().equals("41"))) {
            PushMessageItem item = new PushMessageItem();
            item.setAction("system_notification");
            item.setGotoscreen("book_detail");
            item.setText_yes_btn_action_data(AppSession.getInstance().getCurrentOrder().getId());
            item.setRedirectPage(true);
            intent.putExtras(BundleFactory.getInstance().pushMessageBundle(item));
        }
        // With a null host, the intent is built but never started.
        if (getHostActivity() != null) {
            getHostActivity().startActivity(intent);
            getHostActivity().finish();
        }
    }
}
