package app.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratro.syratro.layout.GhostButton;

import app.resources2.AppState;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

/**
 * Concrete rider popup: it inflates its layout, looks up its views, and binds the content in
 * loadData. Its button opens the riders' offer link from the login.
 */
public class RiderPopupFragment extends CountdownPopup {
    @Override
    protected android.view.View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.riderPopup, container, false);
    }

    @Override
    protected void initViews() {
        buttonsLayout = rootView.findViewById(ResourceIdsPrimary.buttonsLayout);
        headerLayout = rootView.findViewById(ResourceIdsPrimary.headerLayout);
        progressBar = (android.widget.ProgressBar) rootView.findViewById(ResourceIdsPrimary.progressBar);
        iconView2 = (android.widget.ImageView) rootView.findViewById(ResourceIdsPrimary.popupIcon);
        titleText = rootView.findViewById(ResourceIdsPrimary.popupTitle);
        contentText = rootView.findViewById(ResourceIdsPrimary.popupContent);
        actionButton4 = (GhostButton) rootView.findViewById(ResourceIdsPrimary.popupButton);
    }

    @Override
    protected void loadData() {
        applyWindowInsets(buttonsLayout, true, false, false, false);
        applyWindowInsets(headerLayout, false, false, true, true);
        setupListeners();
        bindPopupContent();
    }

    @Override
    protected void onActionButtonClick() {
        // Opened by whatever app views the link, as the app's other links are.
        getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.getInstance().getOffersUrl())));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continue the countdown where it stopped, or show the idle view once it has run out
        if (countdownSec > 0 && remainingMillis > 0) {
            startCountdown(remainingMillis);
        } else if (countdownSec != -1) {
            showIdleView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that bindPopupContent reads back, so the last tick value survives
        // recreation.
        outState.putLong("COUNT_TIME", remainingMillis);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer stops whenever the fragment is not visible. remainingMillis keeps the last
        // tick value, so onResume starts a new timer for only the time that was left.
        stopCountdown();
    }
}
