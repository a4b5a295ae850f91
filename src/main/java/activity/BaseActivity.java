package activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.teldevik.syratro.R;

import app.helper.FragmentHelper;
import app.helper.LanguageHelper;
import app.notification.permission.NotificationPermissionFragment;
import location.LocationTracker;
import location.PlayServicesLocationTracker;
import ui.pinlocation.PinLocationLocatorFragment;

/**
 * Host base of the live screens (written for the build): an AppCompatActivity that shows the one
 * androidx Fragment from createFragment in R.id.fragment_container, with the back, transition,
 * dialog, permission and location hooks its hosts and their fragments call.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The fragment shown in the container; set by showFragment and switchFragment.
     */
    protected Fragment fragment;
    /**
     * Hears the one-shot location fix that registerListeners starts; null means no fix is asked.
     */
    protected LocationTracker.LocationItemListener locationListener;
    protected PlayServicesLocationTracker locationTask;
    /**
     * True between onResume and onPause.
     */
    protected volatile boolean foreground;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored language is applied before any resources are loaded.
        super.attachBaseContext(LanguageHelper.getInstance().applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    /**
     * Sets the content view and shows the fragment; hosts override this or setupView.
     */
    protected void setupLayout() {
        setupView();
    }

    protected void setupView() {
    }

    protected abstract Fragment createFragment();

    public Fragment getFragment() {
        return fragment;
    }

    public Fragment getCurrentFragment() {
        return getFragment();
    }

    /**
     * Adds the fragment from createFragment to the container; a null fragment adds nothing.
     */
    public void showFragment() {
        fragment = createFragment();
        if (fragment != null) {
            FragmentHelper.getInstance().addFragment(this, R.id.fragment_container, fragment,
                    fragment.getClass().getSimpleName());
        }
    }

    /**
     * Replaces the shown fragment with the given one.
     */
    public void switchFragment(Fragment newFragment) {
        fragment = newFragment;
        FragmentHelper.getInstance().replaceFragment(this, R.id.fragment_container, newFragment,
                newFragment.getClass().getSimpleName(), null);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    protected void handleBack() {
        onBackAction();
    }

    protected void onBackAction() {
        finish();
    }

    protected void onHomePressed() {
        handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomePressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void playEnterTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void playExitTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void applyOpenTransition() {
        playEnterTransition();
    }

    public void applyExitAnimation() {
        playExitTransition();
    }

    public void finishTransition() {
        playExitTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isActive() {
        return foreground;
    }

    public boolean isShowing() {
        return foreground;
    }

    /**
     * True while a dialog fragment can still be committed.
     */
    public boolean isStateSafe() {
        return !isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved();
    }

    public boolean canShowDialog() {
        return isStateSafe();
    }

    /**
     * Asks for one location fix, which goes to locationListener and is sent to the server.
     */
    protected void registerListeners() {
        if (locationListener != null) {
            locationTask = new PlayServicesLocationTracker(this, true, locationListener);
            locationTask.start();
        }
    }

    protected void unregisterListeners() {
        if (locationTask != null) {
            locationTask.cancel(true);
            locationTask = null;
        }
    }

    protected void onResumeTasks() {
        registerListeners();
    }

    protected void onPauseTasks() {
        unregisterListeners();
    }

    /**
     * Pads the view by the system bar insets on the chosen sides.
     */
    public void applyInsets(View view, final boolean top, final boolean bottom, final boolean left, final boolean right) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(left ? bars.left : v.getPaddingLeft(),
                        top ? bars.top : v.getPaddingTop(),
                        right ? bars.right : v.getPaddingRight(),
                        bottom ? bars.bottom : v.getPaddingBottom());
                return insets;
            }
        });
    }

    public String getPermissionString() {
        return Manifest.permission.POST_NOTIFICATIONS;
    }

    public String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public void requestPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, 200);
    }

    public void requestLocationPermission(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, 200);
    }

    /**
     * Hands a permission answer to the shown fragment that asked for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment instanceof NotificationPermissionFragment) {
            ((NotificationPermissionFragment) fragment).onPermissionCallback();
        }
        if (fragment instanceof PinLocationLocatorFragment) {
            ((PinLocationLocatorFragment) fragment).handleLocationPermission();
        }
    }

    /**
     * Shows one AlertDialogFragment at a time; a dialog still shown under the same tag is removed
     * first. Nothing is shown once the state is saved.
     */
    public void showCustomDialog(String title, String description, int resourceView,
                                 AlertDialogFragment.OnAlertClickListener listener,
                                 String positiveLabel, String negativeLabel,
                                 boolean cancelable, boolean finishActivity) {
        if (!isStateSafe()) {
            return;
        }
        String tag = AlertDialogFragment.class.getSimpleName();
        Fragment previous = getSupportFragmentManager().findFragmentByTag(tag);
        if (previous != null) {
            getSupportFragmentManager().beginTransaction().remove(previous).commitNow();
        }
        AlertDialogFragment.getInstance()
                .setup(title, description, resourceView, listener, positiveLabel, negativeLabel, cancelable, finishActivity)
                .show(getSupportFragmentManager(), tag);
    }

    public void showAlertDialog(String title, String description, int resourceView,
                                AlertDialogFragment.OnAlertClickListener listener,
                                String positiveLabel, String negativeLabel,
                                boolean cancelable, boolean finishActivity) {
        showCustomDialog(title, description, resourceView, listener, positiveLabel, negativeLabel, cancelable, finishActivity);
    }

    /**
     * A plain message with one confirm button.
     */
    public void showMessage(String message) {
        showCustomDialog(null, message, 0, null, getString(R.string.confirm_text), null, true, false);
    }

    /**
     * An error message under the error title, with one confirm button.
     */
    public void showErrorDialog(String description) {
        showCustomDialog(getString(R.string.dialog_error_message_text), description, 0, null,
                getString(R.string.confirm_text), null, true, false);
    }

    public void showError(String description) {
        showErrorDialog(description);
    }

    public void showErrorMessage(String description) {
        showErrorDialog(description);
    }

    /**
     * A server message under the error title followed by its status code, e.g. "Error (500)".
     */
    public void showErrorDialogWithCode(String description, String statusCode) {
        showErrorDialogWithCodeOptions(description, statusCode, true, false);
    }

    public void showErrorDialogWithCodeOptions(String description, String statusCode,
                                               boolean cancelable, boolean finishActivity) {
        showCustomDialog(getString(R.string.dialog_error_message_text) + " (" + statusCode + ")", description, 0, null,
                getString(R.string.confirm_text), null, cancelable, finishActivity);
    }

    public void showErrorDialog(String description, String statusCode) {
        showErrorDialogWithCode(description, statusCode);
    }

    public void showError(String description, String statusCode) {
        showErrorDialogWithCode(description, statusCode);
    }

    public void showStatusMessage(String description, String statusCode) {
        showErrorDialogWithCode(description, statusCode);
    }

    public void showStatusError(String description, String statusCode) {
        showErrorDialogWithCode(description, statusCode);
    }

    public void showServerError(String description, String statusCode) {
        showErrorDialogWithCode(description, statusCode);
    }

    public void showServerMessage(String description, String statusCode, boolean cancelable, boolean finishActivity) {
        showErrorDialogWithCodeOptions(description, statusCode, cancelable, finishActivity);
    }

    public void showStatusMessage(String description, String statusCode, boolean cancelable, boolean finishActivity) {
        showErrorDialogWithCodeOptions(description, statusCode, cancelable, finishActivity);
    }

    public void showMessageDialog(String description, String statusCode, boolean cancelable, boolean finishActivity) {
        showErrorDialogWithCodeOptions(description, statusCode, cancelable, finishActivity);
    }

    /**
     * A failed request: the error title with the HTTP code when there was a response, the
     * connection failure text, and the caller's two buttons (for example retry and cancel).
     */
    public void showVolleyError(VolleyError error, String positiveLabel, String negativeLabel,
                                AlertDialogFragment.OnAlertClickListener listener, boolean cancelable) {
        String title = getString(R.string.dialog_error_message_text);
        if (error != null && error.networkResponse != null) {
            title += " (" + error.networkResponse.statusCode + ")";
        }
        showCustomDialog(title, getString(R.string.connect_fail_description), 0, listener,
                positiveLabel, negativeLabel, cancelable, false);
    }

    public void showExceptionDialog(VolleyError error, String positiveLabel, String negativeLabel,
                                    AlertDialogFragment.OnAlertClickListener listener, boolean cancelable) {
        showVolleyError(error, positiveLabel, negativeLabel, listener, cancelable);
    }
}
