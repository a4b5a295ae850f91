/*
 * Shows a FeedbackFragment in the general layout once AppManager reports ready, and redirects
 * through goToPage whenever the session is unverified at start.
 */
package com.teldevik.syratro.activity.feedback;

import android.app.Fragment;

import com.teldevik.syratro.AppManager;
import com.teldevik.syratro.R;
import com.teldevik.syratro.activity.BaseActivity;
import com.teldevik.syratro.fragment.drawer.feedback.FeedbackFragment;
import com.teldevik.syratro.manager.UserSession;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void createContent() {
        /******************** Set activity content ********************/
        setContentView(R.layout.general_layout);

        /******************** Create fragment ********************/
        if (AppManager.getInstance().isReady(this)) {
            // When AppManager is not ready the content view is still set, but no fragment is
            // created.
            initFragment();
        }

    }

    @Override
    protected Fragment createFragment() {
        return new FeedbackFragment();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart on every start, including returns from the background.
        if (!UserSession.getInstance().isVerified()) goToPage("213", true, false);
    }

}
