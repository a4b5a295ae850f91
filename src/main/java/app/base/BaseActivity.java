/*
 * Serves as the base for the app's activities. It applies the locale helper's context before
 * anything else is attached, tracks whether the activity is between onResume and onPause, and
 * records which fragment sits in the single fragment container. Subclasses supply initViews, which
 * onCreate calls right after platform setup, and createFragment, which attachInitialFragment uses
 * to add the first fragment.
 */
package app.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevik.syratro.R;

import app.util2.FragmentHelper;
import app.util2.LocaleHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected Fragment currentFragment;
    protected String currentFragmentTag;
    /**
     * This is set true in onResume and false in onPause. Other classes read it through
     * isHostResumed to skip UI work such as dialogs while the activity is not in the foreground.
     */
    protected volatile boolean resumed;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping must happen here, before super, so that resources resolved later see the
        // wrapped locale.
        super.attachBaseContext(LocaleHelper.getInstance().wrapContextWithLocale(newBase));
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public boolean isHostResumed() {
        return resumed;
    }

    public void animateForward() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void animateBackward() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * The tag is the fragment's simple class name, so two fragments of the same class share a tag.
     */
    protected void replaceFragment(Fragment replacedFragment) {
        currentFragment = replacedFragment;
        currentFragmentTag = replacedFragment.getClass().getSimpleName();
        FragmentHelper.getInstance().replaceFragment(this,
                R.id.fragment_container,
                replacedFragment,
                replacedFragment.getClass().getSimpleName(),
                null);
    }

    /**
     * onCreate does not call this. A subclass must call it, or currentFragment stays null and
     * getCurrentFragment returns null.
     */
    protected void attachInitialFragment() {
        currentFragment = createFragment();
        currentFragmentTag = currentFragment.getClass().getSimpleName();
        FragmentHelper.getInstance().addFragment(this,
                R.id.fragment_container,
                currentFragment,
                currentFragmentTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected abstract void initViews();

    protected abstract Fragment createFragment();

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}
