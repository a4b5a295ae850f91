/*
 * Shared state and setup for a meet-up map screen tied to the order held in AppState. loadConfigs
 * resolves the city, asks the subclass to set up the map, and reads the refresh interval and two
 * arrival-radius settings. The abstract hooks let subclasses draw the order and react when detail
 * or route data arrives. The flags and the Handler are shared with the polling and listener
 * subclasses.
 */
package com.syratro.syratro.fragment.deprecate.meetup;

import app.base2.BottomSheetView;
import app.helper.DrawableResolver;
import app.localdb.CityDao;
import app.localdb.ConfigKeyValueDao;
import app.resources2.AppState;
import app.resources2.ResourceIds;
import session.AppSession;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;

public abstract class MeetUpBaseFragment extends BottomSheetView {
    protected LinearLayout bannerLayout;
    protected ImageView backButton;
    protected FontTextView titleTextView;
    protected FontTextView statusText;
    protected LinearLayout loadingLayout5;

    protected ConfigKeyValueItem refreshConfig;
    protected ConfigKeyValueItem pickupRadiusConfig;
    protected ConfigKeyValueItem dropoffRadiusConfig;

    protected CityItem city;
    protected int refreshIntervalMs;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    protected Handler handler = new Handler();
    protected boolean isDataLoaded = false;
    /**
     * MeetUpFragment.onPause clears this flag and isRouteShown so that a resume starts from a
     * clean map.
     */
    protected boolean isRefreshing = false;
    protected boolean isRouteShown = false;
    protected boolean mapReady = false;
    protected boolean pickupShown = false;
    protected boolean dropoffShown = false;

    protected abstract void showOrder(OrderItem order);

    protected abstract void setUpMap();

    protected abstract void setUpMapOptions(GoogleMap map);

    protected abstract void onRouteEstimated(OrderItem order);

    protected abstract void onOrderDetailLoaded(OrderItem order);

    protected void loadConfigs() {
        // Without a detail order nothing is loaded, and city and the config fields stay null;
        // MeetUpFragment.onResume then finishes the activity.
        if (AppState.getInstance().getDetailOrder() == null) {
            return;
        }

        city = CityDao.getInstance().getCityById(AppSession.getInstance().getCity().getCityId());
        setUpMap();

        // The configured refresh interval is given in seconds
        refreshConfig = ConfigKeyValueDao.getInstance().findConfigItemForCurrentCity("cust_history_new_refresh_sec", null, null);
        // A value of "15" becomes 15000 ms; a non-numeric value throws NumberFormatException.
        refreshIntervalMs = Integer.parseInt(refreshConfig.getConfig_value()) * 1000;

        // Both radius settings are looked up for the order's city id, while the refresh setting
        // uses the session city.
        pickupRadiusConfig = ConfigKeyValueDao.getInstance().findConfigItem("book_accept_driver_arrive_pickup_max_radius", "-1", "-1", AppState.getInstance().getDetailOrder().getCity_id());
        dropoffRadiusConfig = ConfigKeyValueDao.getInstance().findConfigItem("book_accept_driver_arrive_dropoff1_max_radius", "-1", "-1", AppState.getInstance().getDetailOrder().getCity_id());
    }

    protected void setupHeader() {
        titleTextView.setText(getResources().getString(ResourceIds.meet_up_title));
        // The spinner stays until the first successful meet-up response hides it.
        loadingLayout5.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finish();
            }
        });
    }

    protected void applyCityBackground(Configuration newConfig) {
        String imageName = "image_bg_city_" + AppSession.getInstance().getCity().getCityId();
        int drawableId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), imageName);
        loadBackground(backgroundLayout, newConfig, drawableId);
    }
}
