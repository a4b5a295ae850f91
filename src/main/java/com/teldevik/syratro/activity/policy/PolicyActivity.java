/*
 * Shows a PolicyFragment in the general layout; unlike the other activities it extends
 * BaseSimpleActivity and creates its fragment with no AppManager readiness check and no
 * verification redirect.
 */
package com.teldevik.syratro.activity.policy;

import android.app.Fragment;

import com.teldevik.syratro.R;
import com.teldevik.syratro.activity.BaseSimpleActivity;
import com.teldevik.syratro.fragment.policy.PolicyFragment;

public class PolicyActivity extends BaseSimpleActivity {

    @Override
    protected void createContent() {
        /******************** Set activity content ********************/
        setContentView(R.layout.general_layout);

        /******************** Create fragment ********************/
        initFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new PolicyFragment();
    }

}
