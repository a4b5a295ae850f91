/*
 * Starts the app by applying the saved settings, running AppInitializer, passing a stored user id
 * to com.b.a.a_2.e().c_3.b when one exists, and then placing a SplashFragment.
 */
package com.teldevik.syratro.activity.splashScreen;

import android.app.Fragment;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.teldevik.syratro.activity.BaseActivity;
import com.teldevik.syratro.fragment.splashScreen.SplashFragment;
import com.teldevik.syratro.manager.AppInitializer;
import com.teldevik.syratro.manager.SettingsManager;

public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void createContent() {
        /******************** Set activity content ********************/
        setContentView(R.layout.general_layout);

        /******************** Preinitialize managers ********************/
        SettingsManager.getInstance().applySetting(SettingsManager.getInstance().getSavedSetting());
        // Settings are applied before AppInitializer.init, and both run before the fragment is
        // created; there is no AppManager readiness check here.
        AppInitializer.getInstance().init(this);

        // TextUtils.isEmpty covers both null and empty ids, so the call below is skipped when no
        // user id is stored.
        if (!TextUtils.isEmpty(com.teldevik.syratro.dataManager.user.UserDataManager.getInstance().getUserId())) {
            com.b.a.a_2.e().c_3.b(com.teldevik.syratro.dataManager.user.UserDataManager.getInstance().getUserId());
        }

        /******************** Create fragment ********************/
        initFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new SplashFragment();
    }

}
