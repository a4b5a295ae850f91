package app.meetup;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;

import app.ui.attrs.AppSession;
import app.util2.DisplayHelper;

public class MeetUpFragment extends MeetUpDataLoader {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.meet_up_fragment_layout, container, false);
    }

    @Override
    protected void initialize() {
        // The header is set before the config, so the loading layout shows even when there is no
        // order to load.
        setupHeader();
        loadConfig();
    }

    @Override
    protected void bindViews() {
        generalLayout = (LinearLayout) rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);

        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.background_layout);
        statusTitle = (FontTextView) rootView.findViewById(R.id.status_title);
        warningMessage = (FontTextView) rootView.findViewById(R.id.warning_message_bar);
        backButton = (ImageView) rootView.findViewById(R.id.back_button_imageview);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling and resets the flags on pause, so onResume starts from a clean state.
        pausePolling();
        resetMapOverlays();
        waitingForDriver = false;
        dataRequested = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);

        // With no current order there is nothing to show, so the screen closes.
        if(AppSession.getInstance().getCurrentOrder() != null) {
            resumePolling();
        } else {
            getHostActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }

}
