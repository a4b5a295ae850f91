package app.meetup;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;

import app.config2.AppPreferences;
import app.dao.CityDao;
import app.dao.ConfigKeyValueDao;
import app.ui.attrs.AppSession;
import app.ui.base.BottomPanelFragment;
import app.util2.DrawableResolver;

/**
 * Shared state and setup for the meet-up screen. Subclasses supply the route, driver-location and
 * booking requests.
 */
public abstract class MeetUpFragmentBase extends BottomPanelFragment {

    protected LinearLayout loadingLayout;
    protected LinearLayout generalLayout;
    protected FontTextView statusTitle;
    protected FontTextView warningMessage;
    protected ImageView backButton;

    protected Handler handler = new Handler();
    protected boolean initialized = false;
    protected boolean waitingForDriver = false;
    protected boolean dataRequested = false;

    protected CityItem city;
    protected ConfigKeyValueItem refreshConfig;
    protected int refreshIntervalMs;
    protected ConfigKeyValueItem pickupRadiusConfig;
    protected ConfigKeyValueItem dropoffRadiusConfig;

    protected void loadConfig() {
        // Without a current order nothing is loaded, and the city and config fields stay null.
        if(AppSession.getInstance().getCurrentOrder() == null) return;

        // The city comes from the stored customer, while the radius configs below use the order's
        // city id, so the two can differ.
        city = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());
        onCityLoaded();

        refreshConfig = ConfigKeyValueDao.getInstance().findByKeyForCurrentCity("cust_history_new_refresh_sec",null, null);
        // The config value is in seconds, so "15" gives 15000 ms. A missing entry or non-numeric
        // value throws here.
        refreshIntervalMs = Integer.parseInt(refreshConfig.getConfig_value()) * 1000;

        // load the radius for the pickup and dropoff markers to use for driver arrival
        pickupRadiusConfig = ConfigKeyValueDao.getInstance().findByKeyAndCity("book_accept_driver_arrive_pickup_max_radius", "-1", "-1", AppSession.getInstance().getCurrentOrder().getCity_id());
        dropoffRadiusConfig = ConfigKeyValueDao.getInstance().findByKeyAndCity("book_accept_driver_arrive_dropoff1_max_radius", "-1", "-1", AppSession.getInstance().getCurrentOrder().getCity_id());

    }

    protected void setupHeader() {
        statusTitle.setText(getResources().getString(R.string.meetup_title));

        // Stays visible until a successful driver-location response hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity.
                getHostActivity().finish();
            }
        });
    }

    protected void updateBackground(Configuration newConfig) {
        // The drawable name comes from the city id; city 3 gives "image_bg_city_3".
        String resourceStr = "image_bg_city_" + AppPreferences.getInstance().getCustomer().getCityId();
        int resourceId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), resourceStr);
        loadBackground(backgroundLayout, newConfig, resourceId);
    }

    protected abstract void onCityLoaded();

    protected abstract void requestRoute(OrderItem order);

    protected abstract void loadDriverLocation(OrderItem order);

    protected abstract void requestBookDetail(OrderItem order);
}
