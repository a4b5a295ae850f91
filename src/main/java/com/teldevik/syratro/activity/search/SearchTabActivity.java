/*
 * Hosts a SearchFragment in the general layout, creating it only once AppManager is ready, calls
 * afterBackPressed after each back press, and redirects unverified sessions when the activity
 * starts.
 */
package com.teldevik.syratro.activity.search;

import android.app.Fragment;

import com.teldevik.syratro.AppManager;
import com.teldevik.syratro.R;
import com.teldevik.syratro.activity.BaseActivity;
import com.teldevik.syratro.fragment.search.tab.SearchFragment;
import com.teldevik.syratro.manager.UserSession;

public class SearchTabActivity extends BaseActivity {

    /* ===============================================================
    |||||||||||||||||||| override methods
    =============================================================== */

    @Override
    protected void createContent() {
        /******************** Set activity content ********************/
        setContentView(R.layout.general_layout);

        /******************** Create fragment ********************/
        if (AppManager.getInstance().isReady(this)) {
            // When AppManager is not ready the layout stays without a fragment.
            initFragment();
        }

    }

    @Override
    protected Fragment createFragment() {
        return new SearchFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has done its own handling, not in place of it.
        afterBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked on each start, not only on first creation.
        if (!UserSession.getInstance().isVerified()) goToPage("213", true, false);
    }

}
