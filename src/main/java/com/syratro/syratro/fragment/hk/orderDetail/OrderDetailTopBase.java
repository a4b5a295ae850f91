/*
 * Fills the order-detail banner with prompt rows and shows an explanatory dialog when a row is
 * tapped. loadTopPrompts reads the order's status, its fleet or fare data, the user's location and
 * its option string, and builds estimatePoints in a fixed order. It hands the list to
 * historyAdapter and shows bannerLayout. The click handler in initFareList matches a tapped row by
 * the codes loadTopPrompts stored in it (option id, car type, pay mode, far-away and one-way
 * flags) and opens an AlertDialogFragment kept in confirmDialog. initFareList must run before
 * loadTopPrompts, because the latter writes into historyAdapter.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.HistoryDetailTopItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;

import app.adapter.HistoryDetailAdapter;
import app.resources2.AppState;
import app.resources2.ResourceIds;
import app.helper.GeocodeCallback;
import app.helper.Logger;
import app.helper.MapHelper;

public abstract class OrderDetailTopBase extends OrderDetailSheetFragment {

    /**
     * Creates historyAdapter with its click listener and attaches it to optionRecyclerView; it
     * shows no rows until loadTopPrompts calls setItems.
     */
    @Override
    protected void initFareList() {
        historyAdapter = new HistoryDetailAdapter(getHostActivity(), new HistoryDetailAdapter.OnHistoryActionListener() {
            @Override
            public void onRemoveItem(HistoryDetailTopItem item, int position) {
            }

            // Every check below is a separate if, not an else-if, so a row that meets several of
            // them opens several dialogs in turn, and confirmDialog keeps only the last one. A row
            // with option 0, car type 0, pay mode 0 and no far-away flag, such as the plain
            // estimate row, opens none.
            @Override
            public void onItemClick(HistoryDetailTopItem item) {
                Logger.getInstance().log("onClickTopPromptListener " + item);
                // Matches the car-type-7 rows that loadTopPrompts adds from a driver car type of
                // "7" or from a pay-mode-71 service listing car type 7.
                if (item.getCarType() == Integer.parseInt("7")) {
                    String title = getString(ResourceIds.dispatch_tunnel_tip_title);
                    String msg = getString(ResourceIds.dispatch_tunnel_tip_content);
                    String positive = getString(ResourceIds.mypasscodes_ok);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                // Option 0 with pay mode 81 is the row loadTopPrompts adds when a selected fare
                // service has pay mode 81.
                if (item.getCarOptionId() == 0 && item.getPayMode() == Integer.parseInt("81")) {
                    String title = getString(ResourceIds.dialog_tip_bookmark_ac_title);
                    String msg = getString(ResourceIds.dialog_tip_bookmark_content);
                    String positive = getString(ResourceIds.dialog_tip_bookmark_ac);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                // Option 0 with pay mode 71 is the row added for a selected pay-mode-71 service.
                if (item.getCarOptionId() == 0 && item.getPayMode() == Integer.parseInt("71")) {
                    String title = getString(ResourceIds.dialog_dispatch_notice_title);
                    String msg = getString(ResourceIds.dialog_dispatch_notice_content);
                    String positive = getString(ResourceIds.dialog_dispatch_notice_ok);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                // The distance is worked out again at tap time, from the current user location and
                // AppState's detail order rather than the order the list was built from, so the
                // dialog shows only if the rider is still more than 1000 m from the pickup.
                if (item.isFarwayOrder()) {
                    LocationItem userLocation = AppState.getInstance().getAppData().getUserLocationItem();
                    OrderItem order = AppState.getInstance().getDetailOrder();

                    // With no known location or no detail order, tapping the far-away row does
                    // nothing. Pickup latitude and longitude must be numeric text for parseDouble.
                    if (userLocation != null && order != null) {
                        // Warn the rider when they are more than 1 km away from the pickup point
                        final double distance = MapHelper.getInstance().distanceMeters(
                                userLocation.getLatitude(), userLocation.getLongitude(),
                                Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
                        if (distance > 1000) {
                            // The reverse geocode of the rider's position returns through the
                            // callback, not here, so the dialog opens later, after onItemClick has
                            // returned.
                            MapHelper.getInstance().reverseGeocode(getHostActivity(), userLocation.getLatitude(), userLocation.getLongitude(), new GeocodeCallback() {
                                public void onAddress(String strAddress) {
                                    // The dialog is built on the UI thread because the geocode
                                    // result is not assumed to arrive on it.
                                    getHostActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The sheet may have been closed while the address was looked up.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            String title = getString(ResourceIds.widget_interchange_far_title);
                                            // Both placeholders are filled, and a null pickup
                                            // address or null geocoded address becomes an empty
                                            // string rather than the text "null".
                                            String content = getString(ResourceIds.widget_interchange_far_desc).replace("@@pickup_address@@", (order.getPickup_address() != null ? order.getPickup_address() : "")).replace("@@rider_address@@", (strAddress != null ? strAddress : ""));
                                            String positive = getString(ResourceIds.mypasscodes_ok);
                                            confirmDialog = new AlertDialogFragment();
                                            confirmDialog.setup(title, content, 0, null, positive, null, true, false);
                                            confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                                        }
                                    });
                                }

                                // Any result object is cast to String and passed to onAddress, so
                                // a non-String result would throw ClassCastException.
                                @Override
                                public void onResult(Object result) {
                                    onAddress((String) result);
                                }
                            });
                        }
                    }
                }

                // Options 36, 54, 84, 44 and 46 each have their own title, message and button
                // strings, keyed by the option number.
                if (item.getCarOptionId() == 36) {
                    String title = getString(ResourceIds.http_result_option_36_title);
                    String msg = getString(ResourceIds.http_result_option_36);
                    String positive = getString(ResourceIds.http_result_option_36_positive);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                if (item.getCarOptionId() == 54) {
                    String title = getString(ResourceIds.http_result_option_54_title);
                    String msg = getString(ResourceIds.http_result_option_54);
                    String positive = getString(ResourceIds.http_result_option_54_positive);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                if (item.getCarOptionId() == 84) {
                    String title = getString(ResourceIds.http_result_option_84_title);
                    String msg = getString(ResourceIds.http_result_option_84);
                    String positive = getString(ResourceIds.http_result_option_84_positive);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                if (item.getCarOptionId() == 44) {
                    String title = getString(ResourceIds.http_result_option_44_title);
                    String msg = getString(ResourceIds.http_result_option_44);
                    String positive = getString(ResourceIds.http_result_option_44_positive);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                if (item.getCarOptionId() == 46) {
                    String title = getString(ResourceIds.http_result_option_46_title);
                    String msg = getString(ResourceIds.http_result_option_46);
                    String positive = getString(ResourceIds.http_result_option_46_positive);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                if (item.getCarOptionId() == 39) {
                    String title = getString(ResourceIds.http_result_option_39_title);
                    String msg = getString(ResourceIds.http_result_option_39);
                    String positive = getString(ResourceIds.http_result_option_39_positive);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                // Options 66, 53, 64 and 65 share one dialog, matching the single shared row that
                // loadTopPrompts adds for the first of them it finds.
                if (item.getCarOptionId() == 66 || item.getCarOptionId() == 53 || item.getCarOptionId() == 64 || item.getCarOptionId() == 65) {
                    String title = getString(ResourceIds.http_result_option_multi_tray_title);
                    String msg = getString(ResourceIds.http_result_option_multi_tray);
                    String positive = getString(ResourceIds.http_result_option_multi_positive);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }
                // Tunnel options 18, 19 and 20 build one dialog whose text depends on the row's
                // one-way flag, which loadTopPrompts sets when the order's options include 86.
                if (item.getCarOptionId() == 18 || item.getCarOptionId() == 20 || item.getCarOptionId() == 19) {
                    String positive = getString(ResourceIds.mypasscodes_ok);

                    String msg;
                    String title = getString(ResourceIds.http_result_option_tunnel_title);

                    // One way: the title's return-text placeholder is removed, and the message is
                    // just that option's name string.
                    if (item.isOnewayTunnel()) //oneway
                    {
                        title = title.replace("@@confirm_order_tunnel_title_return_text@@", "");
                        if (item.getCarOptionId() == 18) {
                            msg = getString(ResourceIds.option_18);
                        } else if (item.getCarOptionId() == 20) {
                            msg = getString(ResourceIds.option_20);
                        } else if (item.getCarOptionId() == 19) {
                            msg = getString(ResourceIds.option_19);
                        } else {
                            msg = "";
                        }
                    } else {
                        // Not one way: the title placeholder gets the option name and the message
                        // placeholder gets that option's fee string. For example, option 20 yields
                        // option_20 in the title and dispatch_option_20_sub_title in the message.
                        String fee;
                        String func_type;
                        if (item.getCarOptionId() == 18) {
                            fee = getString(ResourceIds.dispatch_option_18_sub_title);
                            func_type = getString(ResourceIds.option_18);
                        } else if (item.getCarOptionId() == 20) {
                            fee = getString(ResourceIds.dispatch_option_20_sub_title);
                            func_type = getString(ResourceIds.option_20);
                        } else {
                            fee = getString(ResourceIds.dispatch_option_19_sub_title);
                            func_type = getString(ResourceIds.option_19);
                        }
                        title = title.replace("@@confirm_order_tunnel_title_return_text@@", func_type);
                        msg = getString(ResourceIds.http_result_option_tunnel).replace("@@confirm_order_tunnel_return_fee@@", fee);
                    }

                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());

                }

                if (item.getCarOptionId() == 43) {
                    String title = getString(ResourceIds.http_result_option_43_title);
                    String msg = getString(ResourceIds.http_result_option_43);
                    String positive = getString(ResourceIds.mypasscodes_ok);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                if (item.getCarOptionId() == 40) {
                    String title = getString(ResourceIds.http_result_option_40_title);
                    String msg = getString(ResourceIds.http_result_option_40);
                    String positive = getString(ResourceIds.mypasscodes_ok);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                // The tip amount comes from the row's pay mode, because loadTopPrompts stores the
                // tip in that slot for option 41. A stored tip of 20 puts "20" in place of
                // @@tips@@ in both title and message.
                if (item.getCarOptionId() == 41) {
                    String strTip = String.valueOf(item.getPayMode());
                    String title = getString(ResourceIds.enter_tip_dialog_title).replace("@@tips@@", strTip);
                    String msg = getString(ResourceIds.broadcast_text3).replace("@@tips@@", strTip);
                    String positive = getString(ResourceIds.mypasscodes_ok);
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setup(title, msg, 0, null, positive, null, true, false);
                    confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }
            }
        });

        // A vertical LinearLayoutManager lists the prompts one per row.
        optionRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        optionRecyclerView.setAdapter(historyAdapter);
    }

    /**
     * Rebuilds the banner prompts for p_sOrder. The status must be non-null, since equals is
     * called on it directly.
     */
    protected void loadTopPrompts(OrderItem p_sOrder) {
        // Only statuses "11", "14", "21" and "31" get prompts; any other status just hides the
        // banner and leaves the adapter's earlier items in place.
        if (p_sOrder.getStatus().equals("11")
                || p_sOrder.getStatus().equals("14")
                || p_sOrder.getStatus().equals("21")
                || p_sOrder.getStatus().equals("31")) {

            // A new list on each call stops prompts from an earlier order or status from being
            // kept.
            estimatePoints = new ArrayList<>();
            // Every status except "11" starts with the general estimate message row.
            if (!p_sOrder.getStatus().equals("11")) {
                HistoryDetailTopItem item = new HistoryDetailTopItem(0,
                        getString(ResourceIds.fare_estimate_message_1),
                        0, 0, false, false);

                estimatePoints.add(item);
            }

            boolean isOpt71 = false;
            // When the driver's car type is known, only that value is checked and the fare
            // services are never read, so isOpt71 stays false and the tip rows further down are
            // still added.
            if (p_sOrder.getJson_fleet() != null && p_sOrder.getJson_fleet().getDriver() != null && p_sOrder.getJson_fleet().getDriver().getCt() != null) {
                if ("7".equals(p_sOrder.getJson_fleet().getDriver().getCt())) {
                    HistoryDetailTopItem item = new HistoryDetailTopItem(0,
                            getString(ResourceIds.multi_tray_dsc),
                            Integer.parseInt("7"), 0, false, false);
                    estimatePoints.add(item);
                }
            } else {
                boolean isOpt81 = false;
                boolean isOpt7 = false;

                // With no driver car type, the selected fare services decide the pay-mode rows; a
                // null fare or service list adds none.
                if (p_sOrder.getJson_fare() != null && p_sOrder.getJson_fare().getServices() != null) {
                    for (FleetFareServiceItem fare : p_sOrder.getJson_fare().getServices()) {
                        // Services with select other than 1 are ignored.
                        if (fare.getSelect() == 1) {
                            if (fare.getPay_mode() == Integer.parseInt("81")) {
                                isOpt81 = true;
                            }

                            if (fare.getPay_mode() == Integer.parseInt("71")) {
                                isOpt71 = true;
                            }

                            // car type 7 listed for a pay mode 71 service
                            if (fare.getCt_list() != null && !fare.getCt_list().isEmpty()) {
                                // The car type list is comma-separated and each entry is trimmed.
                                // A selected service with pay mode 71 and ct_list "3, 7" splits
                                // into "3" and " 7", which trims to "7", so isOpt71 and isOpt7 are
                                // both set.
                                for (String ct : fare.getCt_list().split(",")) {
                                    if ("7".equals(ct.trim()) && fare.getPay_mode() == Integer.parseInt("71")) {
                                        isOpt7 = true;
                                    }
                                }
                            }
                        }
                    }
                }

                // Rows are added in the order 81, 71, then car type 7, each at most once however
                // many services match.
                if (isOpt81) {
                    HistoryDetailTopItem item = new HistoryDetailTopItem(0,
                            getString(ResourceIds.bookmark_dsc),
                            0, Integer.parseInt("81"), false, false);
                    estimatePoints.add(item);
                }

                if (isOpt71) {
                    HistoryDetailTopItem item = new HistoryDetailTopItem(0,
                            getString(ResourceIds.dispatch_tunnel_dsc),
                            0, Integer.parseInt("71"), false, false);
                    estimatePoints.add(item);

                }

                if (isOpt7) {
                    HistoryDetailTopItem item = new HistoryDetailTopItem(0,
                            getString(ResourceIds.multi_tray_dsc),
                            Integer.parseInt("7"), 0, false, false);
                    estimatePoints.add(item);
                }
            }

            // The pickup-distance check runs only for status "11", and only when app data and a
            // user location exist.
            if (AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().getUserLocationItem() != null && p_sOrder.getStatus().equals("11")) {
                //派單情況下才終端GPS跟上車點距離
                double distance_m = MapHelper.getInstance().distanceMeters(AppState.getInstance().getAppData().getUserLocationItem().getLatitude(),
                        AppState.getInstance().getAppData().getUserLocationItem().getLongitude(),
                        Double.parseDouble(p_sOrder.getPickup_lat()),
                        Double.parseDouble(p_sOrder.getPickup_lon()));
                // The true flag marks this row as the far-away row, which makes the click handler
                // check the distance again and geocode the rider.
                if (distance_m > 1000) { //出发地与当前位置距离较远时，给出提示
                    HistoryDetailTopItem item = new HistoryDetailTopItem(0,
                            getString(ResourceIds.broadcast_text1),
                            0, 0, true, false);
                    estimatePoints.add(item);
                }
            }

            // Options are stored as "code" or "code:value", separated by commas
            String[] opts = null;

            String strOpt = p_sOrder.getOpt(); //取得被选择的选项
            // A null or empty option string gives no options, so the passes below add nothing
            // except the option-43 row.
            if (strOpt != null && !strOpt.isEmpty()) {
                opts = strOpt.split(",");
            } else {
                opts = new String[0];
            }

            boolean inc_40 = false;
            int tips = 0;

            // The first pass only records whether option 40 is present and the tip from option 41.
            // Each code must parse as an int, 41 must carry a ":value" part, and if 41 appears
            // twice the last value wins.
            for (String itemOpt : opts) {
                String[] opt_price = itemOpt.split(":");
                int opt = Integer.parseInt(opt_price[0]);
                int price = 0;

                if (opt == 40) {
                    inc_40 = true;
                }

                if (opt == 41) {
                    price = Integer.parseInt(opt_price[1]);
                    tips = price;
                }
            }

            // Orders with a selected pay-mode-71 service get no tip or option-40 rows.
            if (!isOpt71) {
                if (inc_40) {
                    // Option string "40,41:20" gives inc_40 true and tips 20, so one option-41 row
                    // reads the tip text with "20" and stores 20 as its pay mode. "40" alone gives
                    // the plain option-40 row.
                    if (tips > 0) {
                        String title = getString(ResourceIds.fare_estimate_broadcast_text3).replace("@@tips@@", String.valueOf(tips));
                        HistoryDetailTopItem item = new HistoryDetailTopItem(41, title, 0, tips, false, false);
                        estimatePoints.add(item);
                    } else {
                        String title = getString(ResourceIds.broadcast_text4);
                        HistoryDetailTopItem item = new HistoryDetailTopItem(40, title, 0, 0, false, false);
                        estimatePoints.add(item);
                    }
                }
                else {
                    // Without option 40 the option-43 row is added instead, even when 41 carries a
                    // tip.
                    String title = getString(ResourceIds.fare_estimate_message_6);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(43, title, 0, 0, false, false);
                    estimatePoints.add(item);
                }
            }

            // The second pass adds one row per occurrence of 36, 54, 84, 44, 46 or 39, in
            // option-string order, so a repeated code gives a repeated row.
            boolean loaded66 = false;
            boolean has86 = false;
            for (String itemOpt : opts) {
                String[] opt_price = itemOpt.split(":");
                int opt = Integer.parseInt(opt_price[0]);

                if (opt == 36) {
                    String title = getString(ResourceIds.fare_estimate_message_7);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                }
                if (opt == 54) {
                    String title = getString(ResourceIds.fare_estimate_message_5);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                }
                if (opt == 84) {
                    String title = getString(ResourceIds.fare_estimate_message_3);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                }

                if (opt == 44) {
                    String title = getString(ResourceIds.fare_estimate_message_4);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                }

                if (opt == 46) {
                    String title = getString(ResourceIds.fare_estimate_message_2);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                }
                if (opt == 39) {
                    String title = getString(ResourceIds.option_39_dsc);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                }

                // 66, 53, 64 and 65 share one prompt, shown only once
                if (!loaded66 && opt == 66) {
                    String title = getString(ResourceIds.multi_tray_dsc2);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                    loaded66 = true;

                }

                // loaded66 is shared by 66, 53, 64 and 65, so only the first of these in the
                // string adds a row, and that row carries its own code. For example, "53,66" adds
                // a single row with code 53.
                if (!loaded66 && opt == 53) {
                    String title = getString(ResourceIds.multi_tray_dsc2);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                    loaded66 = true;

                }
                if (!loaded66 && opt == 64) {
                    String title = getString(ResourceIds.multi_tray_dsc2);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                    loaded66 = true;

                }
                if (!loaded66 && opt == 65) {
                    String title = getString(ResourceIds.multi_tray_dsc2);
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, false);
                    estimatePoints.add(item);
                    loaded66 = true;

                }

                // Option 86 adds no row itself; it only sets the one-way flag used by the tunnel
                // rows.
                if (opt == 86) {
                    has86 = true;
                }

            }

            // Tunnel rows are built in a separate third pass so has86 is already known from the
            // whole string. With "18,86", option 18 comes before 86, and a single pass would have
            // built the 18 row without the flag.
            for (String itemOpt : opts) {
                String[] opt_price = itemOpt.split(":");
                int opt = Integer.parseInt(opt_price[0]);

                if (opt == 18) {
                    String title = getString(ResourceIds.option_tunnel_dsc);
                    title = title.replace("@@confirm_order_tunnel_title_return_text@@", getString(ResourceIds.option_18));

                    // has86 is stored as the row's one-way flag, which decides which tunnel dialog
                    // the click handler shows.
                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, has86);
                    estimatePoints.add(item);
                }
                if (opt == 19) {
                    String title = getString(ResourceIds.option_tunnel_dsc);
                    title = title.replace("@@confirm_order_tunnel_title_return_text@@", getString(ResourceIds.option_19));

                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, has86);
                    estimatePoints.add(item);
                }
                if (opt == 20) {
                    String title = getString(ResourceIds.option_tunnel_dsc);
                    title = title.replace("@@confirm_order_tunnel_title_return_text@@", getString(ResourceIds.option_20));

                    HistoryDetailTopItem item = new HistoryDetailTopItem(opt, title, 0, 0, false, has86);
                    estimatePoints.add(item);
                }

            }

            // The banner is shown even when no rows were added.
            bannerLayout.setVisibility(View.VISIBLE);
            historyAdapter.setItems(estimatePoints);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }
}
