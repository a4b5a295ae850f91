/*
 * Lets the user switch four payment options, identified by ids 53, 66, 64 and 65, on or off within
 * a fare option list and optionally save the choice to the session. setup stores the context and
 * listener and a fresh copy of the caller's list. buildView seeds a four-entry working list from
 * that copy, and adapter clicks flip its values. Confirm replaces those four ids in the copy with
 * the ones left on, hands the copy to the listener and, depending on the save toggle, writes flags
 * to AppSession's CustomerPaymentItem or clears it. The dialog fills the screen and ignores back
 * presses and outside touches.
 */
package com.syratro.syratro.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CustomerPaymentItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.adapter.FleetFareOptionAdapter;
import app.helper.LanguageHelper;
import app.helper.Logger;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.ExtraResourceIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import session.AppSession;

public class FleetPaymentDialogFragment extends DialogFragment {

    /**
     * Caller's options rebuilt as new objects in setup, so the changes made on confirm reach the
     * caller only through the listener.
     */
    private List oldCarOptionList;
    /**
     * Working list shown by the adapter: one entry per payment id, value1 1 meaning on and -1
     * meaning off.
     */
    private List carOptionList;
    private OnCarOptionsChangedListener listener;
    private FleetFareOptionAdapter adapter;
    private Dialog dialog;
    /**
     * Context from setup used for the layout manager, adapter and icons; setup must run before the
     * dialog is created.
     */
    private Context context;
    /**
     * Save-toggle state; written only through setSelectedIcon so the flag and the icon stay in
     * step.
     */
    private boolean selected;

    private abstract static class InstanceHolder {
        public static final FleetPaymentDialogFragment instance = new FleetPaymentDialogFragment();
    }

    public static FleetPaymentDialogFragment getInstance() {
        return FleetPaymentDialogFragment.InstanceHolder.instance;
    }

    public FleetPaymentDialogFragment() {
    }

    /**
     * Wires the list, toggle and buttons, then builds the working list from oldCarOptionList and
     * binds it to the adapter.
     */
    private View buildView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v = layoutInflater.inflate(ResourceIdsSecondary.dialog_fleet_payment, null, false);

        FontTextView title = v.findViewById(ResourceIdsPrimary.fleet_payment_title);
        RecyclerView list = v.findViewById(ResourceIdsPrimary.fleet_payment_list);
        LinearLayout btnNegative = v.findViewById(ResourceIdsPrimary.fleet_payment_close);
        LinearLayout btnPositive = v.findViewById(ResourceIdsPrimary.fleet_payment_confirm);
        LinearLayout toggle = v.findViewById(ResourceIdsPrimary.save_option_toggle);
        ImageView selectedIcon = v.findViewById(ResourceIdsPrimary.save_option_icon);

        title.setText(getString(ResourceIds.fleet_payment_title));
        list.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new FleetFareOptionAdapter(this.context, new FleetFareOptionAdapter.OnFleetOptionClickListener() {
            @Override
            public void onOptionClick(FleetFareCarOptionItem carOption, boolean isShow) {
                // Flips the matching entry: 1 becomes -1 and any other value becomes 1. Example:
                // id 53 at -1 becomes 1, and a second click returns it to -1; the adapter is then
                // rebound to the same list.
                for (FleetFareCarOptionItem f : (List<FleetFareCarOptionItem>) carOptionList) {
                    if (carOption.getId() == f.getId()) {
                        f.setValue1((f.getValue1() == 1) ? -1 : 1);
                    }
                }
                adapter.setItems(carOptionList);
            }
        });

        // Each tap inverts the save toggle and its icon.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected) {
                    setSelectedIcon(selectedIcon, false);
                } else {
                    setSelectedIcon(selectedIcon, true);
                }
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // An Iterator is used so entries can be removed while walking the list without
                    // a ConcurrentModificationException.
                    Iterator oldCarOpts = oldCarOptionList.iterator();

                    // drop the payment options before adding the chosen ones again
                    while (oldCarOpts.hasNext()) {
                        FleetFareCarOptionItem oldCarOption = (FleetFareCarOptionItem) oldCarOpts.next();
                        if (oldCarOption.getId() == 66 || oldCarOption.getId() == 53 || oldCarOption.getId() == 64 || oldCarOption.getId() == 65) {
                            oldCarOpts.remove();
                        }
                    }

                    // Only entries left at 1 are appended, as new items, so the copy ends with at
                    // most one entry for each of the four ids.
                    for (FleetFareCarOptionItem carOption : (List<FleetFareCarOptionItem>) carOptionList) {
                        if (carOption.getValue1() == 1) {
                            oldCarOptionList.add(new FleetFareCarOptionItem(carOption.getId(), carOption.getValue1()));

                            // With saving on, each enabled option sets its flag on the session's
                            // payment item, which is created if absent, and stamps the update
                            // date; only options at 1 reach this code.
                            if (selected) {
                                CustomerPaymentItem temp = AppSession.getInstance().getCustomerPaymentItem();

                                if (temp == null) {
                                    temp = new CustomerPaymentItem();
                                }

                                if (carOption.getId() == 53) {
                                    temp.setOctopus(carOption.getValue1() == 1);
                                }

                                if (carOption.getId() == 66) {
                                    temp.setPayme(carOption.getValue1() == 1);
                                }

                                if (carOption.getId() == 64) {
                                    temp.setAlipay(carOption.getValue1() == 1);
                                }

                                if (carOption.getId() == 65) {
                                    temp.setWechat(carOption.getValue1() == 1);
                                }

                                temp.setLastUpdateDate(new Date());

                                AppSession.getInstance().setCustomerPaymentItem(temp);
                            }
                        }
                    }

                    // The listener receives the whole modified copy, including entries that are
                    // not payment options.
                    listener.onCarOptionsChanged(oldCarOptionList);
                }

                // Runs even without a listener: confirming with the toggle off removes any saved
                // payment item from the session.
                if (!selected) {
                    AppSession.getInstance().setCustomerPaymentItem(null);
                }

                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        list.setAdapter(adapter);
        // Assigned before the dialog is shown, so the adapter callback always finds a list when
        // clicked.
        carOptionList = new ArrayList<>();

        Logger.getInstance().log("getInfoCustomerPaymentItem " + AppSession.getInstance().getCustomerPaymentItem());

        // The toggle starts on when the session already holds a payment item.
        setSelectedIcon(selectedIcon, AppSession.getInstance().getCustomerPaymentItem() == null ? false : true);

        boolean hasOctopus = false;
        boolean hasPayme = false;
        boolean hasAlipay = false;
        boolean hasWechat = false;

        // Only the id is checked, so an id present in the copy marks its option on whatever its
        // value1 is.
        for (FleetFareCarOptionItem cid : (List<FleetFareCarOptionItem>) oldCarOptionList) {
            if (cid.getId() == 53) {
                hasOctopus = true;
            }

            if (cid.getId() == 66) {
                hasPayme = true;
            }

            if (cid.getId() == 64) {
                hasAlipay = true;
            }

            if (cid.getId() == 65) {
                hasWechat = true;
            }
        }

        // Fixed display order 53, 66, 64, 65; 1 marks an option that was in the caller's list.
        carOptionList.add(new FleetFareCarOptionItem(53, hasOctopus ? 1 : -1));
        carOptionList.add(new FleetFareCarOptionItem(66, hasPayme ? 1 : -1));
        carOptionList.add(new FleetFareCarOptionItem(64, hasAlipay ? 1 : -1));
        carOptionList.add(new FleetFareCarOptionItem(65, hasWechat ? 1 : -1));
        adapter.setItems(carOptionList);

        return v;
    }

    /**
     * Keeps selected and the shown icon consistent; both toggle paths go through here.
     */
    private void setSelectedIcon(ImageView imageView, boolean isSelected) {
        this.selected = isSelected;

        if (isSelected) {
            imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, DrawableIds.ic_selected));
        } else {
            imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, DrawableIds.ic_unselected));
        }
    }

    /**
     * Unlike the other dialogs here, a configuration change keeps this dialog open and reapplies
     * the app locale to the AppState context.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LanguageHelper.getInstance().applyLocale(AppState.getInstance().getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), ExtraResourceIds.dialog_style);
        dialog.setContentView(buildView());
        // Fills the screen in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Consumes the back key's ACTION_UP so back presses never close the dialog; other keys
        // pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The Gson round trip through ArrayList<FleetFareCarOptionItem> yields new items in a mutable
     * list, which confirm needs for its remove and add calls. A null list serializes to "null" and
     * comes back as null, so callers must pass a list.
     */
    public FleetPaymentDialogFragment setup(Context context, List oldCarOptionList, OnCarOptionsChangedListener listener) {
        this.context = context;
        this.listener = listener;
        Gson gson = DateFormats.GSON;
        this.oldCarOptionList = gson.fromJson(gson.toJson(oldCarOptionList), new TypeToken<ArrayList<FleetFareCarOptionItem>>(){}.getType());
        getInstance().setCancelable(false);

        return getInstance();
    }

    /**
     * Swallows only IllegalStateException, such as one from showing after the host has saved its
     * state; no prior removal is committed here.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    @Override
    public String toString() {
        return "FleetPaymentDialogFragment{" +
                "listener=" + listener +
                ", dialog=" + dialog +
                ", mContext=" + context +
                ", oldCarOptionList=" + oldCarOptionList +
                '}';
    }

    /**
     * Called once per confirm with the updated copy of the caller's option list.
     */
    public interface OnCarOptionsChangedListener {
        void onCarOptionsChanged(List carOptionList);
    }
}
