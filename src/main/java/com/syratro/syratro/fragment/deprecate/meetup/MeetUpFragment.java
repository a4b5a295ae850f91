/*
 * Concrete meet-up screen: it inflates the layout, binds the inherited views, and on loadData sets
 * the header and loads configs. Location polling follows the lifecycle. It resumes only while
 * AppState holds a detail order and stops on pause, when the map and the route flags are also
 * reset.
 */
package com.syratro.syratro.fragment.deprecate.meetup;

import app.helper.LayoutHelper;
import app.resources2.AppState;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MeetUpFragment extends MeetUpLoaderFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.fragment_meet_up, container, false);
    }

    @Override
    protected void loadData() {
        setupHeader();
        loadConfigs();
    }

    @Override
    protected void initViews() {
        bannerLayout = rootView.findViewById(ResourceIdsPrimary.top_bar_layout);
        LayoutHelper.getInstance().setStatusBarTopMargin(getHostActivity(), bannerLayout);

        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.background_layout);
        titleTextView = rootView.findViewById(ResourceIdsPrimary.title_text_view);
        statusText = rootView.findViewById(ResourceIdsPrimary.subtitle_text_view);
        backButton = rootView.findViewById(ResourceIdsPrimary.meet_up_back_button);
        loadingLayout5 = rootView.findViewById(ResourceIdsPrimary.meet_up_loading_layout);
        warningView = rootView.findViewById(ResourceIdsPrimary.meet_up_warning_text);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reloaded for the new configuration before the superclass handles the
        // change.
        applyCityBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is paused first, then the map is cleared and the flags reset, so onResume starts
        // drawing from an empty map.
        pauseLocationPolling();

        resetMap();
        isRefreshing = false;
        isRouteShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyCityBackground(null);

        if (AppState.getInstance().getDetailOrder() != null) {
            resumeLocationPolling();
        } else {
            // With no detail order there is nothing to poll, so the screen closes.
            getHostActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        recycleBackground();
    }
}
