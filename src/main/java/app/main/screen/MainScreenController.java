/*
 * Switches the main screen between its main panel and its order-confirm panel by changing view
 * visibility, playing slide animations, showing or hiding the host activity's toolbar and locking
 * or unlocking its drawer. The isMainPanelShown flag records which of the two panels is current:
 * showMainPanel sets it to true and showOrderConfirm sets it to false. applyCarType separately
 * updates the left fare button's title and icon for a chosen car type.
 */
package app.main.screen;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import app.dao.LanguageKeyValueDao;
import app.util2.DrawableResolver;

public abstract class MainScreenController extends OrderDialogBase {

    @Override
    public void showMainPanel(Boolean isUserMapReturn) {
        isMainPanelShown = true;

        collapse();

        // The boxed Boolean is unboxed here, so callers must not pass null. The panel slide pair
        // plays only on a return from the order-confirm view; the bottom sheet slides in either
        // way.
        if(isUserMapReturn) {
            mainPanel.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_from_left));
            orderConfirmPanel.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_to_right));
        }

        bottomSheet.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_from_bottom));

        fareBottomLayout.setVisibility(View.VISIBLE);
        mainPanel.setVisibility(View.VISIBLE);
        orderConfirmPanel.setVisibility(View.GONE);

        ((MainActivity) getHostActivity()).getToolbar().startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_from_left));
        ((MainActivity) getHostActivity()).getToolbar().setVisibility(View.VISIBLE);
        
        ((MainActivity) getHostActivity()).getMenuButton().startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_from_left));
        ((MainActivity) getHostActivity()).getMenuButton().setVisibility(View.VISIBLE);
        ((MainActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    protected void applyCarType(CarTypeItem carTypeItem) {

        // A null car type leaves the button untouched.
        if (carTypeItem == null) {
            return;
        }

        // Looks up the localized name under key "car_type" and field "id" using the car type's id;
        // if no entry is found, the button keeps its previous title.
        LanguageKeyValueItem carTypeKeyLocale = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", carTypeItem.getId());
        if (carTypeKeyLocale != null) {
            bottomFareLeftButton.setTitle(carTypeKeyLocale.getLang_desc());
        }

        int resId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), carTypeItem.getImage_name_selected());
        // A resource id of 0 is treated as no drawable for the image name, so the current top
        // image stays in place.
        if (resId != 0) {
            bottomFareLeftButton.setTopImage(getResources().getDrawable(resId));
        }
    }

    @Override
    public void showOrderConfirm() {
        // flag is main screen or order confirm screen
        isMainPanelShown = false;

        hide();

        // The breakdown, total and order button are hidden and the loading layout is shown before
        // loadOrderConfirm runs, so the panel opens in a loading state rather than showing stale
        // figures.
        orderConfirmBreakdownTitle.setVisibility(View.INVISIBLE);
        orderConfirmTotalCostLayout.setVisibility(View.INVISIBLE);
        orderNowButton.setVisibility(View.INVISIBLE);
        orderConfirmLoadingLayout.setVisibility(View.VISIBLE);
        orderConfirmRecyclerView.setVisibility(View.GONE);

        loadOrderConfirm();

        mainPanel.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_to_left));
        orderConfirmPanel.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_from_right));

        bottomSheet.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_to_left));

        mainPanel.setVisibility(View.GONE);
        orderConfirmPanel.setVisibility(View.VISIBLE);

        ((MainActivity) getHostActivity()).getToolbar().setVisibility(View.GONE);
        ((MainActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
