/*
 * Maps the session order's status string onto the order-detail screen. Each update method checks
 * the status against its own codes and, on a match, fills the banner through setStatusBanner,
 * binds the driver row and one of three button layouts, and shows or hides dropoffLayout. Codes
 * with a gold banner and loader leave refresh alone; every red code, and the green codes in
 * updateCompleteStatus, end by calling pauseRefresh. The binders read the order from the
 * AppSession singleton rather than from the argument, and every method below setStatusBanner's
 * callers returns early when no host activity is attached.
 */
package app.orderdetail;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dao.CarModelDao;
import app.dao.LanguageKeyValueDao;
import app.ui.attrs.AppSession;
import app.util2.DrawableResolver;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.model.DriverCarModelItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.OrderItem;

public abstract class OrderStatusPanel extends OrderDetailMeterBase {
    /**
     * The checks are separate ifs, but a status string equals at most one literal, so at most one
     * block runs; any other status, including codes handled by the sibling update methods, leaves
     * the screen as it was.
     */
    protected void updateDropoffStatus(OrderItem order) {
        // "41" is the single gold case here: animated three-dot loader, no description, rating
        // buttons and a visible dropoff layout, with no pauseRefresh call.
        if (order.getStatus().equals("41")) {
            setStatusBanner(0,
                    getResources().getString(R.string.order_status_arrive_dropoff),
                    R.drawable.book_status_3_dots_loading_frame,
                    R.color.black,
                    R.drawable.gold_radius_status_background,
                    null);
            bindDriverInfo();
            bindRatingButtons();
            dropoffLayout.setVisibility(View.VISIBLE);
        }
        // "42", "44" and "45" share one pattern and differ only in their string resources:
        // cancelled icon, red background, a description that setStatusBanner shows in promoLayout,
        // feedback buttons, a hidden dropoff layout, and finally pauseRefresh.
        if (order.getStatus().equals("42")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_start_ride_driver_late),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_start_ride_driver_late_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("44")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_start_ride_driver_no_signal),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_start_ride_driver_no_signal_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("45")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_start_ride_user_cancel),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_start_ride_user_cancel_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
    }

    protected void updateAcceptStatus(OrderItem order) {
        // If an earlier refresh already installed the loader, it keeps running rather than
        // restarting, because setStatusBanner sets up the animation only while the indicator has
        // no background.
        if (order.getStatus().equals("21")) {
            setStatusBanner(0,
                    getResources().getString(R.string.order_status_arrive_pickup),
                    R.drawable.book_status_3_dots_loading_frame,
                    R.color.black,
                    R.drawable.gold_radius_status_background,
                    null);
            bindDriverInfo();
            bindRatingButtons();
            dropoffLayout.setVisibility(View.VISIBLE);
        }
        // Each red case from here on ends with pauseRefresh, so once one of them is shown the
        // screen stays as it is until refresh is started again.
        if (order.getStatus().equals("22")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_accept_driver_late),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_accept_driver_late_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("24")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_accept_driver_no_signal),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_accept_driver_no_signal_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("25")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_accept_user_cancel),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_accept_user_cancel_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("26")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_accept_driver_cancel),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_accept_driver_cancel_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }

    }

    /**
     * Applies the same layout rules as updateAcceptStatus to codes "31" to "37"; "37" is the one
     * extra red case compared with that method.
     */
    protected void updateStartRideStatus(OrderItem order) {
        if (order.getStatus().equals("31")) {
            setStatusBanner(0,
                    getResources().getString(R.string.order_status_start_ride),
                    R.drawable.book_status_3_dots_loading_frame,
                    R.color.black,
                    R.drawable.gold_radius_status_background,
                    null);
            bindDriverInfo();
            bindRatingButtons();
            dropoffLayout.setVisibility(View.VISIBLE);
        }
        if (order.getStatus().equals("32")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_arrive_pickup_driver_late),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_arrive_pickup_driver_late_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("34")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_arrive_pickup_driver_no_signal),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_arrive_pickup_driver_no_signal_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("35")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_arrive_pickup_user_cancel),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_arrive_pickup_user_cancel_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("36")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_arrive_pickup_driver_cancel),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_arrive_pickup_driver_cancel_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("37")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_arrive_pickup_user_no_show),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_arrive_pickup_user_no_show_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
    }

    /**
     * Unlike the other update methods, the green codes "51" and "59" also hide the dropoff layout
     * and pause refresh. They pass loader 0, so setStatusBanner clears any dots left running from
     * an earlier status.
     */
    protected void updateCompleteStatus(OrderItem order) {
        if (order.getStatus().equals("51")) {
            setStatusBanner(R.drawable.book_status_arrived,
                    getResources().getString(R.string.order_status_complete_ride),
                    0,
                    R.color.black,
                    R.drawable.arrive_green_radius_background,
                    null);
            bindDriverInfo();
            bindRatingButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("52")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_arrive_dropoff_driver_late),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_arrive_dropoff_driver_late_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        if (order.getStatus().equals("54")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_arrive_dropoff_driver_no_signal),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_arrive_dropoff_driver_no_signal_desc));
            bindDriverInfo();
            showFeedbackButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
        // "59" differs from "51" only in its title string.
        if (order.getStatus().equals("59")) {
            setStatusBanner(R.drawable.book_status_arrived,
                    getResources().getString(R.string.order_status_complete_ride_manual),
                    0,
                    R.color.black,
                    R.drawable.arrive_green_radius_background,
                    null);
            bindDriverInfo();
            bindRatingButtons();
            dropoffLayout.setVisibility(View.GONE);
            pauseRefresh();
        }
    }

    /**
     * Fills the driver row: the sheet toggle on dropoffIcon, the car type title, image and color
     * on fareLabel, the driver name on titleLabel and the car number on etaLabel.
     */
    protected void bindDriverInfo() {
        OrderItem order = AppSession.getInstance().getCurrentOrder();

        // Both guards run before any view or resource is touched, so a detached host or a missing
        // session order makes the method a no-op.
        if (getHostActivity() == null) {
            return;
        }

        if (order == null) {
            return;
        }

        // Toggles on the current sheet state: only the collapsed state leads to expand, and every
        // other state (expanded, hidden, dragging) leads to collapse.
        dropoffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    expand();
                } else {
                    collapse();
                }
            }
        });

        // car icon
        if (order.getDriverCarModelList() != null && order.getDriverCarModelList().size() > 0) {
            // Only the first entry of the car model list is used. The whole fareLabel block is
            // skipped when that list is null or empty, or when CarModelDao finds no model for the
            // id.
            DriverCarModelItem carModel = CarModelDao.getInstance().findById(order.getDriverCarModelList().get(0).getCar_model_id());
            if (carModel != null) {
                // Looks up the label by the order's ct under key "car_type" and field "id"; a null
                // result leaves fareLabel's existing title unchanged.
                LanguageKeyValueItem carItem = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", order.getCt());
                // An id of 0 is treated as unresolved, and fareLabel's top image then stays as it
                // was.
                int imageId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), carModel.getPic());

                if (carItem != null) {
                    fareLabel.setTitle(carItem.getLang_desc());
                }

                if (imageId != 0) {
                    fareLabel.setTopImage(ContextCompat.getDrawable(getHostActivity(), imageId));
                }

                // Title color follows ct: "1" uses taxi_red, "2" taxi_green, "7" taxi_blue, and
                // any other value white. This runs even when carItem was null.
                if (order.getCt().equals("1")) {
                    fareLabel.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.taxi_red));
                } else if (order.getCt().equals("2")) {
                    fareLabel.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.taxi_green));
                } else if (order.getCt().equals("7")) {
                    fareLabel.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.taxi_blue));
                } else {
                    fareLabel.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.white));
                }
            }
        }

        // Name and car number are read from AppSession again rather than from the local order. The
        // name replaces the @@name@@ token, so a template "Driver @@name@@" with name "K" becomes
        // "Driver K".
        String driverName = getString(R.string.order_detail_v2_driver_name_text).replace("@@name@@", AppSession.getInstance().getCurrentOrder().getName());
        titleLabel.setText(driverName);
        etaLabel.setText(AppSession.getInstance().getCurrentOrder().getCar_number());
    }

    /**
     * Sets the feedback-and-reorder layout used by the red cases: rateButton opens the complaint
     * flow, and payButton, gold with no bottom image, calls finishWithResult. Unlike
     * bindRecreateButtons, it calls collapse first and shows remarkLayout instead of hiding it.
     */
    protected void showFeedbackButtons() {
        OrderItem order = AppSession.getInstance().getCurrentOrder();

        if (getHostActivity() == null) {
            return;
        }

        if (order == null) {
            return;
        }

        collapse();

        rateButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));
        rateButton.setTitle(getResources().getString(R.string.order_detail_v2_feedback_title));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComplaint();
            }
        });

        payButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
        payButton.setTitle(getHostActivity().getResources().getString(R.string.order_detail_v2_recreate_order_title));
        payButton.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.gold_background));
        // The bottom image is cleared because bindRatingButtons may already have put the five-star
        // image on this same button.
        payButton.setBottomImage(null);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });

        remarkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The first four codes call initBottomSheet and bind no driver info; "14" binds driver info
     * and rating buttons, as the gold cases of the other update methods do.
     */
    protected void updateNewOrderStatus(OrderItem order) {
        // "-1" and "11" differ only in the loader. "-1" passes 0, which makes setStatusBanner
        // clear the indicator, while "11" starts the dots. Both keep refresh running and call
        // updateMeterSection.
        if (order.getStatus().equals("-1")) {
            setStatusBanner(0,
                    getResources().getString(R.string.order_status_new),
                    0,
                    R.color.black,
                    R.drawable.gold_radius_status_background,
                    null);
            dropoffLayout.setVisibility(View.VISIBLE);
            initBottomSheet();
            updateMeterSection();

        }
        if (order.getStatus().equals("11")) {
            setStatusBanner(0,
                    getResources().getString(R.string.order_status_new),
                    R.drawable.book_status_3_dots_loading_frame,
                    R.color.black,
                    R.drawable.gold_radius_status_background,
                    null);
            dropoffLayout.setVisibility(View.VISIBLE);
            initBottomSheet();
            updateMeterSection();
        }
        // "12" and "13" use bindRecreateButtons rather than showFeedbackButtons, so collapse is
        // not called and remarkLayout is hidden; both pause refresh.
        if (order.getStatus().equals("12")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_cancel),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_cancel_desc));
            dropoffLayout.setVisibility(View.GONE);
            initBottomSheet();
            bindRecreateButtons();
            pauseRefresh();
        }
        if (order.getStatus().equals("13")) {
            setStatusBanner(R.drawable.book_status_cancelled,
                    getResources().getString(R.string.order_status_expiry),
                    0,
                    R.color.black,
                    R.drawable.red_radius_status_background,
                    getResources().getString(R.string.order_status_expiry_desc));
            dropoffLayout.setVisibility(View.GONE);
            initBottomSheet();
            bindRecreateButtons();
            pauseRefresh();
        }
        if (order.getStatus().equals("14")) {
            setStatusBanner(0,
                    getResources().getString(R.string.order_status_accept),
                    R.drawable.book_status_3_dots_loading_frame,
                    R.color.black,
                    R.drawable.gold_radius_status_background,
                    null);
            bindDriverInfo();
            bindRatingButtons();
            dropoffLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the same rate and pay buttons as showFeedbackButtons, but without the collapse call and
     * with remarkLayout hidden.
     */
    protected void bindRecreateButtons() {
        OrderItem order = AppSession.getInstance().getCurrentOrder();

        if (getHostActivity() == null) {
            return;
        }

        if (order == null) {
            return;
        }

        rateButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));
        rateButton.setTitle(getResources().getString(R.string.order_detail_v2_feedback_title));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComplaint();
            }
        });

        payButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
        payButton.setTitle(getHostActivity().getResources().getString(R.string.order_detail_v2_recreate_order_title));
        payButton.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.gold_background));
        payButton.setBottomImage(null);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        remarkLayout.setVisibility(View.GONE);
    }


    /**
     * Button layout for the gold and green codes. rateButton opens the complaint flow as in the
     * other binders, while payButton gets the play_store title and the five-star bottom image and
     * calls openPlayStore. remarkLayout is not touched, so it keeps whatever visibility an earlier
     * binder set.
     */
    protected void bindRatingButtons() {
        OrderItem order = AppSession.getInstance().getCurrentOrder();

        if (getHostActivity() == null) {
            return;
        }

        if (order == null) {
            return;
        }

        rateButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));
        rateButton.setTitle(getResources().getString(R.string.order_detail_v2_feedback_title));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComplaint();
            }
        });

        payButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
        payButton.setTitle(getHostActivity().getResources().getString(R.string.order_detail_v2_play_store_title));
        payButton.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.gold_background));
        payButton.setBottomImage(ContextCompat.getDrawable(getHostActivity(), R.drawable.five_stars));
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
            }
        });
    }

    /**
     * A zero iconResId or loadingDrawableId means none, and a null or empty desc hides
     * promoLayout. The text color and bottomPanel background are always applied, so both ids must
     * be valid resources.
     */
    protected void setStatusBanner(int iconResId, String title, int loadingDrawableId, int textColorResId, int bgDrawableResId, String desc) {
        if (getHostActivity() == null) {
            return;
        }

        statusLabel.setText(title);

        statusLabel.setTextColor(ContextCompat.getColor(getHostActivity(), textColorResId));
        bottomPanel.setBackground(ContextCompat.getDrawable(getHostActivity(), bgDrawableResId));

        if (iconResId != 0) {
            pickupIcon.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), iconResId));
            pickupIcon.setVisibility(View.VISIBLE);
        } else {
            pickupIcon.setVisibility(View.GONE);
        }

        // only set up the loading animation when none is running yet
        if (loadingDrawableId != 0 && loadingIndicator.getBackground() == null) {
            // Setup runs only while the indicator has no background, so repeated refreshes that
            // pass the same loader do not restart it. A different non-zero loader is also ignored
            // until a call with 0 clears the background.
            loadingIndicator.setBackground(ContextCompat.getDrawable(getHostActivity(), loadingDrawableId));
            // The cast requires this drawable to be an AnimationDrawable; any other non-zero
            // loader is installed but never started.
            if (loadingDrawableId == R.drawable.book_status_3_dots_loading_frame) {
                ((AnimationDrawable) loadingIndicator.getBackground()).start();
            }
        }

        // Passing 0 removes any running loader: going from "11" to "-1", for example, stops the
        // dots. The second condition only re-clears a background that is already null.
        if (loadingDrawableId == 0 || loadingIndicator.getBackground() == null) {
            loadingIndicator.setBackground(null);
        }

        // TextUtils.isEmpty treats null and "" alike, so the null desc from the gold and green
        // cases hides promoLayout.
        if (!TextUtils.isEmpty(desc)) {
            promoLayout.setVisibility(View.VISIBLE);
            remarkLabel.setText(desc);
        } else {
            promoLayout.setVisibility(View.GONE);
        }
    }
}
