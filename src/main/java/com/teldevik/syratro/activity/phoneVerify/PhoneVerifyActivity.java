/*
 * Hosts a PhoneVerifyFragment and replaces the back key's default behaviour with a quit
 * confirmation dialog. Confirming calls cleanUp on the fragment when it is the current one and
 * then finishes the activity; every other key goes to the superclass.
 */
package com.teldevik.syratro.activity.phoneVerify;

import android.app.Fragment;
import android.view.KeyEvent;

import com.teldevik.syratro.AppManager;
import com.teldevik.syratro.R;
import com.teldevik.syratro.activity.BaseActivity;
import com.teldevik.syratro.fragment.dialog.Dialogs;
import com.teldevik.syratro.fragment.phoneVerify.PhoneVerifyFragment;
import com.teldevik.syratro.manager.UserSession;

public class PhoneVerifyActivity extends BaseActivity {

    /* ===============================================================
    |||||||||||||||||||| override methods
    =============================================================== */

    @Override
    protected void createContent() {
        /******************** Set activity content ********************/
        setContentView(R.layout.general_layout);

        /******************** Create fragment ********************/
        if(AppManager.getInstance().isReady(this)) {
            // Created only when AppManager reports ready; otherwise the general layout is shown
            // without a fragment.
            initFragment();
        }

    }

    @Override
    protected Fragment createFragment() {
        return new PhoneVerifyFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returned as false for the back key even though the dialog is shown; only other keys
        // return the superclass's result.
        boolean isHandled = false;

        if(keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            showDialog(getResources().getString(R.string.dialog_quit_app_title), getResources().getString(R.string.dialog_quit_app_description), 0, new Dialogs.DialogListener() {
                @Override
                public void onPositiveClick() { // user confirm exit the app
                    // cleanUp runs before finish and only when the current fragment is still a
                    // PhoneVerifyFragment; with any other fragment the activity finishes without
                    // calling it.
                    if(getCurrentFragment() instanceof PhoneVerifyFragment) {
                        ((PhoneVerifyFragment)getCurrentFragment()).cleanUp();
                    }
                    finish();
                }

                // The cancel and neutral buttons do nothing, so the user stays on the verification
                // screen.
                @Override
                public void onNegativeClick() {
                    // do nothing
                }

                @Override
                public void onNeutralClick() {
                    // do nothing
                }
            }, getResources().getString(R.string.confirm_text), getResources().getString(R.string.cancel_text),
                    null, true, false);
        }
        else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked on every start, including on this verification screen itself.
        if (!UserSession.getInstance().isVerified()) goToPage("213", true, false);
    }

}
