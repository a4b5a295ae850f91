/*
 * Adds alert dialogs on top of BaseActivity. Every public method funnels into the private
 * showDialog, which removes any dialog fragment already under the AlertDialogFragment tag, sets up
 * a new one, shows it, and keeps it in the dialog field. The error variants build the title from a
 * string resource, optionally followed by a status code in parentheses, and use the confirm text
 * as the only button.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;

import com.teldevik.syratro.R;

import app.dialog.AlertDialogFragment;

public abstract class DialogBaseActivity extends BaseActivity {

    /**
     * Holds the dialog most recently passed to show; each call replaces it.
     */
    protected AlertDialogFragment dialog;

    @SuppressLint("StaticFieldLeak")
    private void showDialog(final String title, final String description, final int descriptionId,
                            final AlertDialogFragment.AlertDialogListener callback, final String positiveButtonText,
                            final int positiveButtonTextId, int negativeButtonTextId, final String negativeButtonText,
                            final int negativeId, final int negativeTextId,
                            final boolean cancelable, final boolean finishActivity) {
        try {
            final FragmentManager fm = getFragmentManager();
            // Only one dialog is kept under this tag. An earlier one is removed before the new one
            // is shown, so a second error replaces the first rather than stacking on top of it.
            Fragment prevFragment = fm.findFragmentByTag(AlertDialogFragment.class.getSimpleName());
            if (prevFragment != null) {
                fm.beginTransaction().remove(prevFragment).commit();
            }

            dialog = AlertDialogFragment.getInstance().setup(title,
                    description,
                    descriptionId,
                    callback,
                    positiveButtonText,
                    negativeButtonText,
                    cancelable,
                    finishActivity);

            dialog.show(fm, AlertDialogFragment.class.getSimpleName());
        } catch (final Exception ignored) {
            // Any exception during lookup, setup or show is printed and dropped. The caller gets
            // no sign that the dialog failed to appear.
            ignored.printStackTrace();
        }
    }

    /**
     * Zero is passed for every numeric id argument, and the title and button strings given here
     * are used as they are.
     */
    public void showCustomDialog(final String title, final String description,
                                 final int descriptionId, final AlertDialogFragment.AlertDialogListener callback,
                                 final String positiveButtonText, final String negativeButtonText,
                                 final boolean cancellable, final boolean finishActivity) {
        showDialog(title,
                description,
                descriptionId,
                callback,
                positiveButtonText,
                0,
                0,
                negativeButtonText,
                0,
                0,
                cancellable,
                finishActivity);
    }

    /**
     * Shows a dialog with no callback and no negative button. It is set up as cancelable, and
     * finishActivity is false.
     */
    public void showErrorDialog(final String description) {
        final String errorTitle = getResources().getString(R.string.dialog_error_message_text);
        final String confirmText = getResources().getString(R.string.confirm_text);

        showDialog(errorTitle,
                description,
                0,
                null,
                confirmText,
                0,
                0,
                null,
                0,
                0,
                true,
                false);
    }

    public void showErrorDialogWithCode(final String description, final String statusCode) {
        // With statusCode "500", the title becomes the error text followed by " (500)". A null
        // code appears as " (null)", since string concatenation prints null that way.
        final String errorTitle = getResources().getString(R.string.dialog_error_message_text) + " (" + statusCode + ")";
        final String confirmText = getResources().getString(R.string.confirm_text);

        showDialog(errorTitle,
                description,
                0,
                null,
                confirmText,
                0,
                0,
                null,
                0,
                0,
                true,
                false);
    }

    /**
     * Uses the same title as showErrorDialogWithCode, but passes the caller's cancelable and
     * finishActivity values to the dialog setup instead of the fixed true and false.
     */
    public void showErrorDialogWithCodeOptions(final String description, final String statusCode,
                                               final boolean cancelable, final boolean finishActivity) {
        final String errorTitle = getResources().getString(R.string.dialog_error_message_text) + " (" + statusCode + ")";
        final String confirmText = getResources().getString(R.string.confirm_text);

        showDialog(errorTitle,
                description,
                0,
                null,
                confirmText,
                0,
                0,
                null,
                0,
                0,
                cancelable,
                finishActivity);
    }

    /**
     * Works like showErrorDialog, with no code in the title, but takes cancelable and
     * finishActivity from the caller.
     */
    public void showErrorDialogOptions(final String description, final boolean cancelable, final boolean finishActivity) {
        final String errorTitle = getResources().getString(R.string.dialog_error_message_text);
        final String confirmText = getResources().getString(R.string.confirm_text);
        showDialog(errorTitle, description, 0, null, confirmText, 0, 0, null, 0, 0, cancelable, finishActivity);
    }
}
