/*
 * Shows a full-screen checklist of one category's services from a fare, with a select-all row
 * whose icon shows all, some or none selected. configure must run first. It stores the category,
 * the fare and a listener, and keeps a JSON copy of the fare. Checkbox changes from
 * FleetServiceAdapter and select-all clicks write the selection into the fare's service objects;
 * updateSelectAllIcon then refills the list and redraws the icon. Done passes the edited fare to
 * the listener, apply passes the copy, and both dismiss.
 */
package com.syratro.syratro.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.FleetFareItem;
import com.syratro.syratro.model.FleetFareServiceItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FleetServiceAdapter;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.ExtraResourceIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class FleetFareServiceDialogFragment extends DialogFragment {

    private OnFleetFareListener listener;
    /**
     * The caller's own fare object. Selection changes are written into its services in place.
     */
    private FleetFareItem fare;
    /**
     * Only services whose getCg equals this value are listed and counted.
     */
    private int category;
    private FleetServiceAdapter adapter;

    private FontTextView titleView;
    private LinearLayout selectAllRow;
    private ImageView selectAllIcon;
    private RecyclerView servicesList;
    private LinearLayout doneButton;
    private LinearLayout applyButton;
    private Dialog dialog;
    private Context context;

    /**
     * Copied in configure and never changed in this class. Apply hands it to the listener.
     */
    private FleetFareItem editedFare;

    private static abstract class FleetFareServiceDialogHolder {
        public static final FleetFareServiceDialogFragment instance = new FleetFareServiceDialogFragment();
    }

    public static FleetFareServiceDialogFragment getInstance() {
        return FleetFareServiceDialogFragment.FleetFareServiceDialogHolder.instance;
    }

    /**
     * On each call this hands the adapter a fresh list of the category's services from the fare,
     * and sets the icon by counting them. For example, 5 of 5 selected shows checked, 2 of 5 shows
     * partial, and 0 of 5 shows unchecked. An empty category gives 0 of 0, which counts as
     * checked.
     */
    private void updateSelectAllIcon() {
        List<FleetFareServiceItem> serviceItems = new ArrayList<>();
        int total = 0;
        int selected = 0;
        for (FleetFareServiceItem item:fare.getServices()) {
            if (category == item.getCg()) {
                if (item.isSelected()) {
                    selected++;
                }

                total++;
                serviceItems.add(item);
            }
        }

        adapter.setItems(serviceItems);

        if (selected == total) {
            this.selectAllIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, DrawableIds.select_all_checked));
        } else if (selected > 0) {
            this.selectAllIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, DrawableIds.select_all_partial));

        } else {
            this.selectAllIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, DrawableIds.select_all_unchecked));

        }
    }

    private View buildView() {
        View mView = LayoutInflater.from(getActivity()).inflate(ResourceIdsSecondary.dialog_fleet_fare_service, null, false);

        this.applyButton = mView.findViewById(ResourceIdsPrimary.apply_button);
        this.titleView = mView.findViewById(ResourceIdsPrimary.category_title_text);
        this.selectAllRow = mView.findViewById(ResourceIdsPrimary.select_all_row);
        this.selectAllIcon = mView.findViewById(ResourceIdsPrimary.select_all_icon);
        this.servicesList = mView.findViewById(ResourceIdsPrimary.services_list);
        this.doneButton = mView.findViewById(ResourceIdsPrimary.done_button);

        // Categories other than 1 and 5 keep the layout's own title text.
        if (this.category == 1)  {
            this.titleView.setText(this.getString(ResourceIds.service_category_1_title));
        }

        if (this.category == 5) {
            this.titleView.setText(this.getString(ResourceIds.service_category_5_title));
        }

        this.servicesList.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new FleetServiceAdapter(this.context, new FleetServiceAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(FleetFareServiceItem fleetFareServiceItem, boolean isChecked) {
                // The changed item is matched to fare entries by id, and every fare service with
                // that id gets the new state.
                for (FleetFareServiceItem item:fare.getServices()) {
                    if (fleetFareServiceItem.getId() == item.getId()) {
                        item.setSelected(isChecked);
                    }
                }

                updateSelectAllIcon();
            }
        });

        this.servicesList.setAdapter(this.adapter);

        this.selectAllRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts first, then sets the whole category. If every service is selected, all
                // are cleared; otherwise all are selected, so a partial selection becomes full.
                int total = 0;
                int selected = 0;
                for (FleetFareServiceItem item:fare.getServices()) {
                    if (category == item.getCg()) {
                        if (item.isSelected()) {
                            selected++;
                        }
                        total++;
                    }
                }

                for (FleetFareServiceItem item:fare.getServices()) {
                    if (category == item.getCg()) {
                        if (selected == total) {
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }
                    }
                }

                updateSelectAllIcon();
            }
        });

        // Done hands over the fare that holds the edits.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDone(fare);
                }
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        // Apply hands over the copy taken in configure, not the edited fare.
        this.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onApply(editedFare);
                }
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });


        // Fills the list and sets the icon before the view is shown. The adapter must already
        // exist at this point.
        this.updateSelectAllIcon();

        return mView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change closes the dialog instead of rebuilding it.
        this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), ExtraResourceIds.dialog_theme);
        dialog.setContentView(buildView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public FleetFareServiceDialogFragment configure(Context context, int category, FleetFareItem fare, OnFleetFareListener listener) {
        this.context = context;
        this.category = category;
        // Deep copy through JSON so the original selection can be handed back unchanged
        this.editedFare = DateFormats.GSON.fromJson(DateFormats.GSON.toJson(fare), FleetFareItem.class);
        this.fare = fare;
        this.listener = listener;
        return getInstance();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Queues removal of this fragment before showing it again. Any exception from either
            // step is printed and swallowed.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onApply receives the copy from configure; onDone receives the fare with the selection edits.
     */
    public interface OnFleetFareListener {
        void onApply(FleetFareItem item);
        void onDone(FleetFareItem item);

    }
}
