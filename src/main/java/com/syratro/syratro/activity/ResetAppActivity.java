/*
 * Restarts the app from its splash screen. It starts SplashScreenActivity in a new, cleared task
 * and carries over a push message item if the launching intent had one. It then finishes itself
 * and every activity below it in the task.
 */
package com.syratro.syratro.activity;

import extras.BundleFactory;
import app.helper.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.PushMessageItem;

public class ResetAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // Each step is null-checked, so an intent with no extras or no item under the key starts
        // the splash screen with no push data.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            PushMessageItem pushMessageItem = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
            intent.putExtras(BundleFactory.getInstance().createBundle(pushMessageItem));
            Logger.getInstance().log("ResetAppActivity pushMessageItem " + pushMessageItem);
        }

        // CLEAR_TASK together with NEW_TASK removes every activity in the target task, so the
        // splash screen starts on a fresh stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getIntent().removeExtra("PUSH_MESSAGE_ITEM");
    }

}
