/*
 * Switches between the booking screen's bars and panels. It shows or hides the bottom panel and
 * records the request in mainPanelVisible. It swaps orderBar and mainBar so that one is visible
 * and the other gone. When the main panel comes back, it restores the host activity's toolbar,
 * menu button and drawer.
 */
package app.booking;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syratro.syratro.activity.main.MainActivity;

import app.helper.Logger;
import app.resources2.AttrIds;

/**
 * MainPanelFragment
 *
 * Methods were extracted into this base class to declutter BookingFragment.
 */

public abstract class MainPanelFragment extends OrderOptionsFragment {


    @Override
    protected void setMainPanelVisible(boolean visible) {
		// The flag keeps the last requested state for code that reads it later; the bottom panel
		// simply follows it.
		mainPanelVisible = visible;
		if (visible) {
			bottomPanel.setVisibility(View.VISIBLE);
		} else {
			bottomPanel.setVisibility(View.GONE);
		}
	}

    @Override
    protected void setOrderPanelVisible(final boolean visible) {
			// The two bars are always set to opposite states, so the screen never shows both or
			// neither after this call.
			if (visible) {
				orderBar.setVisibility(View.VISIBLE);
				mainBar.setVisibility(View.GONE);
			} else {
				orderBar.setVisibility(View.GONE);
				mainBar.setVisibility(View.VISIBLE);
			}
	}

	public void showMainPanel() {
			// Does nothing unless the host is MainActivity, since the toolbar, menu button and
			// drawer come from it. The drawer is unlocked so the user can open it again.
			if (getActivity() != null && getActivity() instanceof MainActivity) {
				Logger.getInstance().log("showMainPanel");
				mainPanelView.setVisibility(View.VISIBLE);
				((MainActivity) getActivity()).getToolbar().startAnimation(AnimationUtils.loadAnimation(getActivity(), AttrIds.mainPanelIn));
				((MainActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
				((MainActivity) getActivity()).getMenuButton().startAnimation(AnimationUtils.loadAnimation(getActivity(), AttrIds.mainPanelIn));
				((MainActivity) getActivity()).getMenuButton().setVisibility(View.VISIBLE);
				((MainActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
	}
}
