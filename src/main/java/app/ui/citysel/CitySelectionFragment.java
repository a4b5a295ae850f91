/*
 * The concrete city selection screen: it inflates its layout, binds views, loads the cities listed
 * for app entry "31" and runs the inherited setup. Background images follow the lifecycle: they
 * are loaded on resume and on configuration change and recycled on stop.
 */
package app.ui.citysel;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.AppItem;

import app.dao.AppDao;
import app.dao.CityDao;
import app.util2.DisplayHelper;

public class CitySelectionFragment extends CityConfirmBase {
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.city_selection_fragment_layout, parent, false);
    }

    @Override
    protected void setupContent() {
        AppItem appItem = AppDao.getInstance().findByAppId("31");
        cities = CityDao.getInstance().findAllByIds(appItem.getCity_list());

        // setupViews runs first because it creates cityClickListener, which initCityList passes to
        // the city adapter; in the reverse order the adapter would receive a null listener.
        setupViews();
        initCityList();
    }

    @Override
    protected void bindViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);

        backgroundLayout = rootView.findViewById(R.id.background_layout);
        backButton = rootView.findViewById(R.id.back_button);
        confirmButton = rootView.findViewById(R.id.confirm_button);
        cityRecyclerView = rootView.findViewById(R.id.country_list_recycle_layout);
        languageGrid = rootView.findViewById(R.id.language_grid_view);
        languageSpinner = rootView.findViewById(R.id.language_spinner);
        whatsAppLayout = rootView.findViewById(R.id.whats_app_layout);
        whatsAppDescription = rootView.findViewById(R.id.whats_app_support_description);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    protected void restartToSplash() {
        Intent refresh = new Intent(getHostActivity(), SplashScreenActivity.class);
        // Starts the splash screen with CLEAR_TOP and BROUGHT_TO_FRONT and then finishes this
        // host, so the selection screen is closed behind it.
        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getHostActivity().startActivity(refresh);
        getHostActivity().finish();
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        // The background is reloaded with the new configuration before the superclass handles the
        // change.
        updateBackground(conf);
        super.onConfigurationChanged(conf);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recycling here pairs with the reload in onResume, so a returning screen gets its
        // background loaded again.
        recycleBackground();
    }
}
