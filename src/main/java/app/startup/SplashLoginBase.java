/*
 * Wires the Facebook and Google sign-in providers on the splash screen. Each result becomes a call
 * to routeWithCredentials, or the shared error panel on failure. setupLoginButtons must run first,
 * because it creates the Facebook callback manager and the Google sign-in client used later by the
 * click handler and the activity-result path. The Google button sets the routeBlocked flag and
 * handleGoogleSignInResult clears it, so presses in between are ignored. showLoginPage cancels
 * pending timeouts and shows only the sign-in view.
 */
package app.startup;

import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.teldevik.syratro.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;

import app.config2.AppPreferences;
import app.util2.AnalyticsTracker;
import app.util2.Logger;

public abstract class SplashLoginBase extends SplashBaseFragment {
    private void setupFacebookLogin() {
        // This manager must receive the activity results
        // (SplashScreenFragment.handleActivityResult forwards them), otherwise the Facebook
        // callback below never runs.
        this.facebookCallbackManager = CallbackManager.Factory.create();
        this.facebookLoginButton.setReadPermissions("email");
        this.facebookLoginButton.registerCallback(this.facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Logs the raw access token, then passes it to routeWithCredentials tagged "9".
                // The Google path uses "8".
                Logger.getInstance().log("onSuccess " + loginResult.getAccessToken().getToken());
                SplashLoginBase.this.routeWithCredentials("9", loginResult.getAccessToken().getToken(), null);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                AnalyticsTracker.getInstance().recordException2(exception);
                exception.printStackTrace();
                // Logs out any Facebook session left behind so the next attempt starts fresh. The
                // error panel's confirm button then restarts startLoginFlow.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                String errorTitle = SplashLoginBase.this.getResources().getString(R.string.error_message_title);
                String errorMessage = exception.getMessage();
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashLoginBase.this.startLoginFlow();
                    }
                };
                SplashLoginBase splashLoginBase = SplashLoginBase.this;
                splashLoginBase.showErrorMessage(errorTitle, errorMessage, splashLoginBase.getResources().getString(R.string.confirm_text), null, null, listener, null, null);
            }
        });
    }

    private void setupGoogleLogin() {
        // The FirebaseAuth instance is kept so that a failed Google result can sign out.
        this.firebaseAuth = FirebaseAuth.getInstance();

        // Requests an ID token for the web client id stored in resources, plus the email. That ID
        // token is what handleGoogleSignInResult forwards.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getResources().getString(R.string.google_web_client_id)).requestEmail().build();
        this.googleSignInClient = GoogleSignIn.getClient(getHostActivity(), gso);
    }

    /**
     * Receives the result intent of request 2100. getResult(ApiException.class) throws when
     * sign-in failed; on success the account's ID token goes to routeWithCredentials tagged "8".
     * routeBlocked is cleared first, so the button works again whether the call succeeds or hits
     * the ApiException branch.
     */
    protected void handleGoogleSignInResult(Intent data) {
        try {
            this.routeBlocked = false;
            routeWithCredentials("8", ((GoogleSignInAccount) GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class)).getIdToken(), null);
        } catch (ApiException exception) {
            exception.printStackTrace();

            // A user cancellation (SIGN_IN_CANCELLED) still shows the error panel but is not
            // reported to analytics.
            if (exception.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                AnalyticsTracker.getInstance().recordException2(exception);
            }
            // firebaseAuth stays null until setupGoogleLogin has run.
            if (this.firebaseAuth != null) {
                this.firebaseAuth.signOut();
            }
            showErrorMessage(getResources().getString(R.string.error_message_title), exception.getMessage(), getResources().getString(R.string.confirm_text), null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashLoginBase.this.startLoginFlow();
                }
            }, null, null);
        }
    }

    protected void setupLoginButtons() {
        setupGoogleLogin();
        setupFacebookLogin();
        this.googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // routeBlocked keeps a double tap from launching two sign-in activities. Any
                // Facebook session is logged out first, so only one provider stays signed in.
                // Request code 2100 must match the check in handleActivityResult.
                if (!SplashLoginBase.this.routeBlocked) {
                    SplashLoginBase.this.routeBlocked = true;
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    SplashLoginBase.this.getHostActivity().startActivityForResult(SplashLoginBase.this.googleSignInClient.getSignInIntent(), 2100);
                }
            }
        });
    }

    protected void showLoginPage() {
        this.timeoutHandler.removeCallbacksAndMessages(null);
        this.contentLayout3.setVisibility(View.GONE);

        this.progressView.setVisibility(View.GONE);

        this.offlineView.setVisibility(View.GONE);

        this.errorPanel.setVisibility(View.GONE);

        this.connectView.setVisibility(View.VISIBLE);
        // Requires a saved customer with a non-null city id. Only for city "1" is the retry text
        // reused as a skip label. For other cities it keeps whatever visibility it already had.
        if (AppPreferences.getInstance().getCustomer().getCityId().equals("1")) {
            this.retryText.setVisibility(View.VISIBLE);
            this.retryText.setText(getResources().getString(R.string.login_page_skip_text));
        }
    }
}
