/*
 * Manages the order-options view and the preview panel of the booking screen. confirmOrderChanges
 * checks whether the order being edited still matches fleetOrder. It compares option ids, value1
 * for ids 40 and 41, pickup time text and remark. If everything matches, it returns to the order
 * bar; otherwise it asks the user and, on confirm, writes a copy of fleetOrder back to AppState.
 * showPreviewPanel and hidePreviewPanel switch visibility between previewPanel and orderBar and
 * set the host toolbar, menu button and drawer lock to match.
 */
package app.booking;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.model.FleetCarOptionItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetOrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources2.AppState;
import app.resources2.AttrIds;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.PreviewMode;
import app.resources2.ResourceIds;
import app.resources2.StringIds;

/**
 * OrderOptionsFragment
 *
 * Methods were extracted into this base class to declutter BookingFragment.
 */

public abstract class OrderOptionsFragment extends BookingFormFragment {


    @Override
    protected void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}


    @Override
    protected void setupScreen() {
		// viewMode is set before the adapter is filled. The adapter gets a single row built from
		// the current order's car options, pickup time text and remark.
		viewMode = PreviewMode.MORE_OPTION;

		headerText.setText(getString(ResourceIds.moreOptionHeader));
		fareToolbar.setTitle(getString(ResourceIds.moreOptionTitle));
		fareToolbar.setGhostBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.titleBarGhost));

		optionsPanel.setVisibility(View.GONE);

		List items = new ArrayList<>();
		items.add(new FleetCarOptionItem(getCurrentOrder().getCarOptionList(), getCurrentOrder().getPickupTimeText(), getCurrentOrder().getRemark()));
		fareRowAdapter.setItems(items);
	}

    public void confirmOrderChanges() {
		// A null option list on either side is treated as empty, so the loops below never see
		// null. For example, two null lists give two empty id lists, which are equal.
		List<FleetFareCarOptionItem> fleetCarOptions = fleetOrder.getCarOptionList() != null ? fleetOrder.getCarOptionList() : new ArrayList<FleetFareCarOptionItem>();
		List<FleetFareCarOptionItem> selectedCarOptions = getCurrentOrder().getCarOptionList() != null ? getCurrentOrder().getCarOptionList() : new ArrayList<FleetFareCarOptionItem>();

		boolean selectionUnchanged = true;
		// fleet changed car options
		if (fleetCarOptions != null && selectedCarOptions != null) {

			// The id check also runs when either list is empty; a missing list counts as empty.
			List<Integer> fleetOptionsIdList = new ArrayList<>();
			for (FleetFareCarOptionItem item : fleetCarOptions) {
				fleetOptionsIdList.add(item.getId());
			}
			// Sorting both id lists makes the comparison ignore order: [41, 40] and [40, 41] count
			// as the same selection. A duplicate id still makes the lists differ, for example [40,
			// 40] against [40].
			Collections.sort(fleetOptionsIdList);

			List<Integer> selectedOptionsIdList = new ArrayList<>();
			for (FleetFareCarOptionItem item : selectedCarOptions) {
				selectedOptionsIdList.add(item.getId());
			}
			Collections.sort(selectedOptionsIdList);

			if (!fleetOptionsIdList.equals(selectedOptionsIdList)) {
				selectionUnchanged = false;
			}
		}
		// Compare value1 of car options
		for (FleetFareCarOptionItem selectedOpt : selectedCarOptions) {
			for (FleetFareCarOptionItem fleetOpt : fleetCarOptions) {
				if (fleetOpt.getId() == selectedOpt.getId()) {
					if (fleetOpt.getId() == 40) {
						if (fleetOpt.getValue1() != selectedOpt.getValue1()) {
							selectionUnchanged = false;
						}
					}
					if (fleetOpt.getId() == 41) {
						if (fleetOpt.getValue1() != selectedOpt.getValue1()) {
							selectionUnchanged = false;
						}
					}
				}
			}
		}

		// Pickup time text and remark are compared only when the options match. Null is treated as
		// empty here, so a null remark equals an empty one.
		if (selectionUnchanged) {
			if ((fleetOrder != null && fleetOrder.getPickupTimeText() != null ? fleetOrder.getPickupTimeText() : "")
					.equals(getCurrentOrder() != null && getCurrentOrder().getPickupTimeText() != null ? getCurrentOrder().getPickupTimeText() : "")) {
				// ok
			} else {
				selectionUnchanged = false;
			}
			if ((fleetOrder != null && fleetOrder.getRemark() != null ? fleetOrder.getRemark() : "")
					.equals(getCurrentOrder() != null && getCurrentOrder().getRemark() != null ? getCurrentOrder().getRemark() : "")) {
				// ok
			} else {
				selectionUnchanged = false;
			}
		}

		// unchanged order
		if (selectionUnchanged) {
			// Nothing changed, so the method returns straight to the order bar without asking.
			setOrderPanelVisible(true);
			refreshView();
			return;
		}

		// show dialog for problem
		AlertDialogFragment dialog = new AlertDialogFragment();
		// The positive button discards the edits by replacing the AppState order with a GSON
		// round-trip copy of fleetOrder, so the two no longer share objects. The negative button
		// leaves the edits and the view as they are.
		dialog.setup(getString(ResourceIds.orderChangedTitle), getString(ResourceIds.orderChangedMessage), 0, new AlertDialogFragment.OnAlertClickListener() {
			@Override
			public void onPositiveClick() {

				// rollback changes to fleet order
				AppState.getInstance().setFleetOrder(DateFormats.GSON.fromJson(DateFormats.GSON.toJson(fleetOrder), FleetOrderItem.class));

				// refresh ui
				setOrderPanelVisible(true);
				refreshView();
			}

			@Override
			public void onNegativeClick() {

			}
		}, getString(ResourceIds.buttonOk), getString(ResourceIds.buttonCancel), true, false);
		dialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
	}

    public void showPreviewPanel() {
			// Does nothing unless the host is MainActivity.
			if (getActivity() != null && getActivity() instanceof MainActivity) {

				viewMode = PreviewMode.PREVIEW;
				((MainActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
				((MainActivity) getActivity()).getMenuButton().setVisibility(View.VISIBLE);
				((MainActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				optionsPanel.setVisibility(View.VISIBLE);

				orderBar.setVisibility(View.VISIBLE);

				// The end listener hides previewPanel when the out animation finishes. orderBar
				// and optionsPanel are shown immediately rather than after the animation.
				Animation transition = AnimationUtils.loadAnimation(getActivity(), AttrIds.previewPanelOut);
				transition.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						previewPanel.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				previewPanel.startAnimation(transition);

				previewPanel.setVisibility(View.GONE);
			}
	}

    /**
     * Casts getActivity() to MainActivity without a check, so it must only be called when that
     * activity is the host. It hides the toolbar and menu button and locks the drawer closed, then
     * shows previewPanel with its in animation, hides orderBar and the loading view, and
     * refreshes.
     */
    protected void hidePreviewPanel() {
		((MainActivity) getActivity()).getToolbar().setVisibility(View.GONE);
		((MainActivity) getActivity()).getMenuButton().setVisibility(View.GONE);
		((MainActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		orderBar.setVisibility(View.GONE);

		previewPanel.setVisibility(View.VISIBLE);


		Animation anim = AnimationUtils.loadAnimation(getActivity(), AttrIds.previewPanelIn);
		previewPanel.startAnimation(anim);

		fareToolbar.setTitleColor(ContextCompat.getColor(getActivity(), StringIds.titleTextColor));

		setLoadingVisible(false);

		refreshView();
	}
}
