package app.permission;

import app.ui.base.BottomPanelFragment;

/**
 * Base of the panel fragments that ask their PermissionActivity host for a runtime permission
 * (written for the build): the host calls onPermissionGranted once the request comes back.
 */
public abstract class PermissionBaseFragment extends BottomPanelFragment {

    public abstract void onPermissionGranted();
}
