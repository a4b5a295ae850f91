/*
 * Hosts a CityFragment in the shared general layout and sends an unverified user away through
 * goToPage each time the activity starts.
 */
package com.teldevik.syratro.activity.city;

import android.app.Fragment;

import com.teldevik.syratro.AppManager;
import com.teldevik.syratro.R;
import com.teldevik.syratro.activity.BaseActivity;
import com.teldevik.syratro.fragment.city.CityFragment;
import com.teldevik.syratro.manager.UserSession;

public class CityActivity extends BaseActivity {

    @Override
    protected void createContent() {
        /******************** Set activity content ********************/
        setContentView(R.layout.general_layout);

        /******************** Create fragment ********************/
        if(AppManager.getInstance().isReady(this)) {
            // Skipped when AppManager is not ready, which leaves the layout without a fragment.
            initFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new CityFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        afterBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked on every start, not only on creation, so a session that stops being verified
        // while this activity is stopped is redirected when it comes back.
        if (!UserSession.getInstance().isVerified()) goToPage("213", true, false);
    }

}
