/*
 * Wraps add, replace and remove on an activity's support fragment manager, each committed
 * asynchronously with commit(). Only replace records the transaction on the back stack under the
 * given name, so Back restores the previous fragment. commit() throws IllegalStateException if the
 * activity has already saved its state.
 */
package app.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentHelper {
    public FragmentHelper(){}
    private static abstract class Holder{
        public static final FragmentHelper instance = new FragmentHelper();
    }

    public static FragmentHelper getInstance(){
        return Holder.instance;
    }

    /**
     * The tag is stored with the fragment so findFragmentByTag can locate it later.
     */
    public void addFragment(FragmentActivity act, int containerId, Fragment ftag, String logTag){
        act.getSupportFragmentManager().beginTransaction()
                .add(containerId, ftag, logTag)
                .disallowAddToBackStack()
                .commit();
    }
    public void replaceFragment(FragmentActivity act, int containerId, Fragment ftag, String logTag, String backstack){
        act.getSupportFragmentManager().beginTransaction()
                .replace(containerId, ftag, logTag)
                .addToBackStack(backstack)
                .commit();
    }
    public void removeFragment(FragmentActivity act, Fragment ftag){
        act.getSupportFragmentManager().beginTransaction()
                .remove(ftag)
                .commit();
    }

}
