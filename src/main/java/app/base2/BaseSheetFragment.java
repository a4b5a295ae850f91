/*
 * Fragment base class that keeps a reference to its host activity, lets subclasses build the view,
 * and then runs their setup and loading steps once the view exists. onAttach stores the activity
 * and onDetach clears it. getHostActivity falls back to getActivity() when that field is null.
 * onCreateView stores the saved bundle and the view returned by createView, and onViewCreated then
 * calls initViews followed by loadData. It also decodes a resource bitmap into a layout background
 * and pads views by system bar and display cutout insets.
 */
package app.base2;

import app.helper.ViewBackgroundHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import androidx.core.graphics.Insets;

public abstract class BaseSheetFragment extends Fragment {

    /**
     * Called from onCreateView; its result is stored in rootView and returned to the framework as
     * the fragment's view.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);


    protected abstract void initViews();


    protected abstract void loadData();

    protected View rootView;

    /**
     * Filled by loadBackground and released by recycleBackground.
     */
    protected Bitmap backgroundBitmap;
    protected LinearLayout backgroundLayout;

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Returns the stored activity first, then getActivity(), and null when neither is available,
     * for example after onDetach once the fragment is no longer attached.
     */
    public Activity getHostActivity() {

        if (activity != null) {
            return activity;
        } else {
            if (getActivity() != null) {
                return getActivity();
            }
        }
        return null;
    }

    /**
     * Needs an attached host, because getHostActivity() is dereferenced for resources and passed
     * to the helper; resId is decoded at full resource density.
     */
    protected void loadBackground(LinearLayout layout, Configuration config, int resId) {
        backgroundBitmap = BitmapFactory.decodeResource
                (getHostActivity().getResources(), resId);
        ViewBackgroundHelper.getInstance().setBitmapBackground(getHostActivity(), layout, backgroundBitmap);
    }

    /**
     * Acts only when backgroundLayout and its background are both set; the background must be a
     * BitmapDrawable, or the cast throws.
     */
    protected void recycleBackground() {
        if (backgroundLayout != null && backgroundLayout.getBackground() != null) {
            ((BitmapDrawable) backgroundLayout.getBackground()).getBitmap().recycle();
            backgroundLayout.setBackground(null);
            backgroundBitmap.recycle();
            backgroundBitmap = null;

        }
    }

    /**
     * Bundle given to onCreateView; null on a first creation, so subclasses must check it before
     * restoring state.
     */
    protected Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Stored before createView runs, so createView, initViews and loadData can all read the
        // restored state.
        savedState = savedInstanceState;

        rootView = createView(inflater, container);

        return rootView;

    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so getHostActivity no longer returns a detached activity and falls back to
        // getActivity().
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs before loadData, so the loading code can rely on views already being
        // bound.
        initViews();
        loadData();
    }

    /**
     * Installs a listener that rewrites the padding on every inset dispatch; a side that is not
     * requested keeps its current padding.
     */
    public void applyWindowInsets(final View view,
                                  final boolean applyTop, final boolean applyBottom, final boolean applyLeft, final boolean applyRight) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Insets ghostInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                int orientation = v.getResources().getConfiguration().orientation;
                boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
                // In portrait, the left and right padding use only the cutout inset; in landscape,
                // they use the larger of the navigation and cutout insets, e.g. nav 48 and cutout
                // 0 gives 48. Top uses max(status, cutout), e.g. status 24 and cutout 80 gives 80.
                // Bottom uses only the navigation bar.
                v.setPadding(applyLeft ? (isPortrait ? ghostInsets.left : Math.max(navInsets.left, ghostInsets.left)) : v.getPaddingLeft(),
                        applyTop ? Math.max(statusInsets.top, ghostInsets.top) : v.getPaddingTop(),
                        applyRight ? (isPortrait ? ghostInsets.right : Math.max(navInsets.right, ghostInsets.right)) : v.getPaddingRight(),
                        applyBottom ? (navInsets.bottom) : v.getPaddingBottom());

                // Returned unconsumed, so child views still receive the same insets.
                return insets;
            }
        });
    }
}
