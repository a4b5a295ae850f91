/*
 * Commits fragment transactions on an activity's framework fragment manager. add makes no back
 * stack entry and remove drops a fragment. replace is recorded on the back stack under stackName,
 * so Back undoes it.
 */
package app.util2;

import android.app.Activity;
import android.app.Fragment;

public class FragmentHelper {
    public static FragmentHelper getInstance() {
        return FragmentHelper.InstanceHolder.instance;
    }

    public void addFragment(Activity activity, int containerId, Fragment fragment, String message) {
        // commit only schedules the transaction, so the fragment is not yet attached when this
        // returns.
        activity.getFragmentManager().beginTransaction().add(containerId, fragment, message).disallowAddToBackStack().commit();
    }

    public void removeFragment(Activity activity, Fragment fragment) {
        activity.getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public void replaceFragment(Activity activity, int containerId, Fragment fragment, String fragmentName, String stackName) {
        activity.getFragmentManager().beginTransaction().replace(containerId, fragment, fragmentName).addToBackStack(stackName).commit();
    }

    private static class InstanceHolder {
        public final static FragmentHelper instance = new FragmentHelper();
    }
}
