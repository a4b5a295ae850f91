/*
 * Concrete city picker screen. It inflates and binds the views, then loads the cities of one app
 * record and wires listeners before the adapter. The background is reloaded on resume and on
 * configuration change, and recycled on stop. Finishing sends the user to the splash screen.
 */
package app.city;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.helper.LayoutHelper;
import app.dao.AppDao;
import app.localdb.CityDao;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.AppItem;

public class CityPickerScreen extends CityPickerNetwork {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.n, container, false);
    }

    @Override
    protected void loadData() {
        // Only cities listed on the app record with id "31" are offered.
        AppItem appItem = AppDao.getInstance().findByAppId("31");
        cityItems = CityDao.getInstance().getCitiesByIds(appItem.getCity_list());
        // Listeners must exist before initAdapter passes cityClickListener to the adapter.
        setupListeners();
        initAdapter();
    }

    @Override
    protected void initViews() {

        adContainer = rootView.findViewById(ResourceIdsPrimary.q2);
        // Pushes the ad container below the status bar.
        LayoutHelper.getInstance().setStatusBarTopMargin(
                getHostActivity(), adContainer);

        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.n);
        backButton = rootView.findViewById(ResourceIdsPrimary.l);
        cityNameView = rootView.findViewById(ResourceIdsPrimary.J0);
        cityRecyclerView = rootView.findViewById(ResourceIdsPrimary.S0);
        languageGrid = rootView.findViewById(ResourceIdsPrimary.R2);
        languageSpinner = rootView.findViewById(ResourceIdsPrimary.S2);

        hotlineLayout = rootView.findViewById(ResourceIdsPrimary.l6);
        hotlineText = rootView.findViewById(ResourceIdsPrimary.m6);
        loadingLayout7 = rootView.findViewById(ResourceIdsPrimary.c3);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reloads the background for the new configuration before the superclass handles the
        // change.
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees the background on stop; onResume loads it again.
        recycleBackground();
    }

    @Override
    protected void onCityRequired() {
        Intent intent = new Intent(getHostActivity(), SplashScreenActivity.class);
        // Clears the activities above the splash screen, and finish() removes this picker, so back
        // does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }
}
