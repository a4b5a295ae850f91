/*
 * Wires up Facebook and Google sign-in and passes each provider's token to the inherited
 * submitLogin. setupSignInViews has to run before any Google tap, because it builds the Google
 * client and the Facebook callback manager that the listeners and handleGoogleSignInResult rely
 * on. The Google flow is guarded by isLoginInProgress, which is set on click and cleared when the
 * result is handled. A failure from either provider shows an error dialog whose listener leads
 * back to showLoginPrompt. showLoadingState separately switches the panels to the loading view.
 */
package app.base;

import android.content.Intent;
import android.view.View;

import app.helper.AnalyticsTracker;
import app.helper.Logger;
import app.resources2.ResourceIds;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;

public abstract class SocialLoginBase extends ServiceCheckActivity {

	private void initFacebookLogin() {

        // Initialize Facebook Login button
        facebookCallbackManager = CallbackManager.Factory.create();

        // Callback registration
		facebookLoginButton.setReadPermissions("email");
		facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {

				Logger.getInstance().log("onSuccess");
				// submitLogin receives the Facebook access-token string rather than the
				// LoginResult, together with the literal "9".
				submitLogin("9", loginResult.getAccessToken().getToken(), null);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException e) {

				AnalyticsTracker.getInstance().recordException2(e);
				e.printStackTrace();
				// An existing Facebook session is cleared on error, so the next attempt starts
				// from a logged-out state.
				if (AccessToken.getCurrentAccessToken()!=null)
				LoginManager.getInstance().logOut();

				// The dialog listener calls showLoginPrompt, so the user is returned to the login
				// choice.
				showErrorButtons(getResources().getString(ResourceIds.login_error_title), e.getMessage(), getResources().getString(ResourceIds.login_error_confirm), null, null,
						new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showLoginPrompt();
					}
				}, null, null);
			}
		});
    }

    /**
     * Also sets firebaseAuth, which handleGoogleSignInResult signs out on failure. requestIdToken
     * with the configured client id is what lets getIdToken return a token later, and requestEmail
     * adds the email scope.
     */
    private void initGoogleSignIn() {

        // [START initialize_auth]
        // Initialize Firebase Auth
        firebaseAuth = FirebaseAuth.getInstance();
        // [END initialize_auth]

		GoogleSignInOptions googleSignInOption =
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestIdToken(getResources().getString(ResourceIds.google_client_id))
						.requestEmail()
						.build();

		googleSignInClient = GoogleSignIn.getClient(getHostActivity(), googleSignInOption);
    }

    protected void handleGoogleSignInResult(Intent data) {

        try {
            // This is cleared before getResult, so the Google button works again on both the
            // success path and the failure path.
            isLoginInProgress = false;

			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			// getResult throws ApiException when the intent carries a failed or cancelled sign-in;
			// on success the ID token goes to submitLogin with "8".
			GoogleSignInAccount result = task.getResult(ApiException.class);

			submitLogin("8", result.getIdToken(), null);
        } catch (ApiException e) {
            e.printStackTrace();
            // A user cancellation still shows the error dialog but is not reported to analytics.
            if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                AnalyticsTracker.getInstance().recordException2(e);
            }

            // The guard is needed because firebaseAuth is assigned only in initGoogleSignIn.
            if (firebaseAuth != null) {
                firebaseAuth.signOut();
            }

            showErrorButtons(getResources().getString(ResourceIds.login_error_title), e.getMessage(), getResources().getString(ResourceIds.login_error_confirm), null, null,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							showLoginPrompt();
						}
					}, null, null);
        }
    }

	/**
	 * The provider objects are created before the click listener is attached, since the listener
	 * reads googleSignInClient.
	 */
	protected void setupSignInViews() {

		// Initialize Google login options
		initGoogleSignIn();

		// Initialize Facebook Login button
		initFacebookLogin();

		googleSignInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// if isLoginInProgress = true, prevent multiple intent
				if (isLoginInProgress) {

					return;
				}

				// The flag is set before the intent launches; further taps are ignored until
				// handleGoogleSignInResult resets it.
				isLoginInProgress = true;

				// Logging out of Facebook first means only the Google session is left once this
				// flow completes.
				if(AccessToken.getCurrentAccessToken() != null) {
					LoginManager.getInstance().logOut();
				}

				Intent signInIntent = googleSignInClient.getSignInIntent();
				// The intent is launched from the host activity, so the result and request code
				// 6000 arrive at the host's onActivityResult.
				getHostActivity().startActivityForResult(signInIntent, 6000);
			}
		});
	}

	protected void showLoadingState() {

		// Passing null drops every pending runnable and message on the shared handler, including
		// any pending timeoutTask from DelayedLoadBase.refreshView.
		handler.removeCallbacksAndMessages(null);

		contentLayout3.setVisibility(View.GONE);
		retryPanel.setVisibility(View.GONE);
		errorPanel.setVisibility(View.GONE);
		emptyPanel.setVisibility(View.GONE);
		loadingPanel.setVisibility(View.VISIBLE);

		// Only the splash screen shows the loading message in actionText; other hosts leave it as
		// it was.
		if (getHostActivity()!=null && getHostActivity() instanceof SplashScreenActivity) {
			actionText.setVisibility(View.VISIBLE);
			actionText.setText(getResources().getString(ResourceIds.loading_message));
		}
	}
}
