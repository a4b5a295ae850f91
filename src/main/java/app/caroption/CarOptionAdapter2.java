/*
 * Binds each kind of car-option row in a RecyclerView list to its view holder: addresses, car
 * groups, car types, options with a count, checkbox lists, dropdowns, a day/hour/minute picker,
 * group select grids and a free-text remark. Each bind method casts the entry at the given
 * position in the items list, and the holder, to the type it expects, so the view type chosen for
 * a row must match its entry. Most user actions are not applied to the data here but forwarded to
 * the shared listener with the item, its row position and an option id or index. The click and
 * text listeners read the adapter's mode, remarkOption and maxCount fields when they fire, so they
 * see whatever value the latest bind left there.
 */
package app.caroption;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CarOptionSpinnerAdapter;
import app.caroptions.CarOptionInputAdapter;
import app.cargroup.CarGroupListAdapter;
import app.config2.AppPreferences;
import app.dao.ConfigKeyValueDao;
import app.dao.LanguageKeyValueDao;
import app.fare.calc.FareOptionHelper;
import adapter.CarAdapter;
import app.ui.attrs.GsonHolder;
import app.util2.DrawableResolver;
import app.util2.Logger;
import app.view.ViewCompact;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.ArrayList;
import java.util.List;

import snap.CenterSnapHelper;

/**
 * Abstract adapter that supplies the per-row bind overrides; items, context, listener and the
 * holder types are used here but not declared here.
 */
public abstract class CarOptionAdapter2 extends PickerOptionAdapter {
    /**
     * Sets the box from the option's stored select flag and installs a click handler that reports
     * the option id. A checked box sends the count captured at bind time and an unchecked box
     * sends 0. Each call replaces the previous click listener, which is why the count buttons call
     * this again after every step: the handler then captures the new count.
     */
    private void bindCheckBox(CheckBox checkBox,
                              InputTypeItem item,
                              int position,
                              CarOptionItem option,
                              float density) {
        if (option.isSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled itself, so this is
                // the state after the tap.
                boolean val = ((CheckBox) view).isChecked();
                if (val) {
                    listener.onCheckboxNumberChanged(item, position, option.getId(), true, density);
                } else {
                    listener.onCheckboxNumberChanged(item, position, option.getId(), false, 0);
                }
            }
        });
    }

    /**
     * Shows the pickup address and the first drop-off address of the AddressItem at this position.
     */
    @Override
    protected void bindAddress(RecyclerView.ViewHolder holder, int position) {
        AddressItem addressItem = (AddressItem) items.get(position);
        AddressViewHolder addressHolder = (AddressViewHolder) holder;
        addressHolder.pickupText.setText(addressItem.getPickup_address());
        addressHolder.dropoffText.setText(addressItem.getDropoff1_address());
    }

    @Override
    protected void bindGroup(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        // A null or empty group list hides the title and the list and returns before a new adapter
        // is set, so a recycled holder keeps its previous adapter, hidden.
        if (item.getCarGroupList() == null ||
                item.getCarGroupList().size() == 0) {
            groupHolder.title.setVisibility(View.GONE);
            groupHolder.recyclerView.setVisibility(View.GONE);
            return;
        }

        groupHolder.title.setVisibility(View.VISIBLE);
        groupHolder.recyclerView.setVisibility(View.VISIBLE);

        // A new horizontal layout manager is created on every bind and replaces the one from the
        // previous bind.
        groupHolder.layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        groupHolder.recyclerView.setLayoutManager(groupHolder.layoutManager);

        // The snap helper is created and attached only once per holder. Later binds reuse it, and
        // its callback reads the car group list of the item the holder is currently bound to.
        if (groupHolder.adapter == null) {
            groupHolder.adapter = new CenterSnapHelper(new CenterSnapHelper.SnapPositionListener() {
                @Override
                public void onSnapPositionChange(int position) {
                    Logger.getInstance().log("currentPage " + position);
                    // The holder's current row is looked up when the snap happens, so the callback
                    // follows the holder as it is recycled. NO_POSITION appears while the holder
                    // is not bound to a row, and the lookup is then skipped.
                    int holderPosition = groupHolder.getAdapterPosition();
                    if (holderPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Here position is the snapped index inside the horizontal group list, not the
                    // outer row; it picks the group that is reported with a null second argument.
                    CarGroupItem carGroupItem = ((InputTypeItem) items.get(holderPosition)).getCarGroupList().get(position);
                    listener.onCarGroupSelected(carGroupItem, null);
                }
            });

            groupHolder.adapter.attachToRecyclerView(groupHolder.recyclerView);
            ViewCompact.decorate(groupHolder.recyclerView, 1);
        }

        // A fresh group list adapter is set on each bind. A tap reports the tapped group from this
        // item's list, in the same form as a snap.
        CarGroupListAdapter adapter = new CarGroupListAdapter(context, new CarGroupListAdapter.OnCarGroupClickListener() {
            @Override
            public void onCarGroupClick(int position) {
                listener.onCarGroupSelected(item.getCarGroupList().get(position), null);
            }
        }, item.getCarGroupList());

        groupHolder.recyclerView.setAdapter(adapter);

        // Scrolls to each selected group in turn, so when several are selected the last one
        // decides where the list ends up; indexOf returns the first entry equal to the group.
        for (CarGroupItem carGroupItem : item.getCarGroupList()) {
            if (carGroupItem.isSelect()) {
                int position2 = item.getCarGroupList().indexOf(carGroupItem);
                groupHolder.recyclerView.scrollToPosition(position2);
            }
        }
    }

    @Override
    protected void bindType(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        TypeViewHolder typeHolder = (TypeViewHolder) holder;
        // Same empty handling as the group row: the title and grid are hidden and nothing else is
        // bound.
        if (item.getCarTypeList() == null ||
                item.getCarTypeList().size() == 0) {
            typeHolder.title.setVisibility(View.GONE);
            typeHolder.gridView.setVisibility(View.GONE);
            return;
        }

        typeHolder.title.setVisibility(View.VISIBLE);
        typeHolder.gridView.setVisibility(View.VISIBLE);
        // Car types are handed to the adapter through the third argument of setData. A tap reports
        // the entry at the tapped index of this item's car type list.
        CarAdapter adapter = new CarAdapter(context, new CarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position2) {
                listener.onCarTypeSelected(item.getCarTypeList().get(position2));
            }
        }, null, null, null, null);

        typeHolder.gridView.setAdapter(adapter);
        typeHolder.gridView.setVerticalScrollBarEnabled(false);
        // The car types are laid out in three columns.
        typeHolder.gridView.setNumColumns(3);
        adapter.setData(null, null, item.getCarTypeList(), null);
    }

    @Override
    protected void bindCheckboxNumber(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        CheckboxNumberViewHolder checkboxHolder = (CheckboxNumberViewHolder) holder;
        // Looks up the "car_option_tips" setting for the customer's city; its value becomes mode,
        // the step used by the minus and plus buttons. When the setting is missing or empty, mode
        // keeps the value it already had. A value that is not an integer makes parseInt throw.
        ConfigKeyValueItem configKeyValueItem = ConfigKeyValueDao.getInstance()
                .findByKeyAndCity(
                        "car_option_tips",
                        "-1",
                        "-1",
                        AppPreferences.getInstance().getCustomer().getCityId());
        if (configKeyValueItem != null &&
                !TextUtils.isEmpty(configKeyValueItem.getConfig_value())) {
            mode = Integer.parseInt(configKeyValueItem.getConfig_value());
        }
        // Every option of the item binds the same holder views in turn, so the listeners, count
        // and checkbox state left on the row are those of the last option in the list.
        for (CarOptionItem option : item.getCarOptionList()) {
            // Only options whose display flag is "1" show the count controls and the checkbox.
            if (option.getIs_display().equals("1")) {
                LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance()
                        .findKeyValue("car_option", option.getOption_name(), null);
                // The count controls are made visible here and are not hidden again in the branch
                // for non-displayed options.
                checkboxHolder.decreaseButton.setVisibility(View.VISIBLE);
                checkboxHolder.numberText.setVisibility(View.VISIBLE);
                checkboxHolder.increaseButton.setVisibility(View.VISIBLE);
                // The lookup can return null when no translation exists. The option name is then
                // shown and logged.
                try {
                    if (languageKeyValueItem != null) {
                        checkboxHolder.checkBox.setText(languageKeyValueItem.getLang_desc());
                    } else {
                        checkboxHolder.checkBox.setText(option.getOption_name());
                        Logger.getInstance().log("getStringResourceByName error name car_option " + option.getOption_name());
                    }
                } catch (Exception e) {
                    Logger.getInstance().log("getStringResourceByName error name car_option " + option.getOption_name());
                    e.printStackTrace();
                }

                // The count starts from the option's stored input number and lives in the holder
                // while the user steps it.
                checkboxHolder.density = option.getInputNumber();
                checkboxHolder.numberText.setText(GsonHolder.decimalFormat.format(checkboxHolder.density));

                checkboxHolder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A step is taken only while the count is above zero. Each step moves the
                        // count by mode but not below zero, e.g. 3 with a mode of 1 goes 3, 2, 1, 0
                        // and then stops.
                        if (checkboxHolder.density > 0) {
                            checkboxHolder.density = Math.max(0, checkboxHolder.density - mode);
                            checkboxHolder.numberText.setText(GsonHolder.decimalFormat.format(checkboxHolder.density));
                            // A step that reaches zero is still reported as checked. With a mode
                            // of 1, a count of 1 is reported as true with 0.
                            listener.onCheckboxNumberChanged(item, position, option.getId(), true, checkboxHolder.density);
                            option.setSelect(true);
                            // Rebinding the checkbox makes its click handler send the new count
                            // rather than the count from bind time.
                            rebindOptionCheckBox(CarOptionAdapter2.this, checkboxHolder.checkBox, item, position, option, checkboxHolder.density);
                        }
                    }
                });

                checkboxHolder.increaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no upper limit. With a mode of 2, taps from 0 give 2, 4, 6.
                        checkboxHolder.density += mode;
                        checkboxHolder.numberText.setText(GsonHolder.decimalFormat.format(checkboxHolder.density));
                        listener.onCheckboxNumberChanged(item, position, option.getId(), true, checkboxHolder.density);
                        option.setSelect(true);
                        rebindOptionCheckBox(CarOptionAdapter2.this, checkboxHolder.checkBox, item, position, option, checkboxHolder.density);
                    }
                });

                checkboxHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                // A hidden option is unchecked so the box does not keep a checked state from an
                // earlier row.
                checkboxHolder.checkBox.setChecked(false);
                checkboxHolder.checkBox.setVisibility(View.GONE);
            }

            // Runs for displayed and hidden options alike. For a hidden option the count passed is
            // whatever the holder still holds from an earlier option or bind.
            bindCheckBox(checkboxHolder.checkBox,
                    item,
                    position,
                    option,
                    checkboxHolder.density);
        }
    }

    @Override
    protected void bindCheckbox(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        CheckboxViewHolder checkboxHolder = (CheckboxViewHolder) holder;
        // The title is set only when a translation exists; otherwise the holder keeps the text it
        // already showed.
        if (!TextUtils.isEmpty(item.getGroupName())) {
            LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance()
                    .findKeyValue("car_option_group", item.getGroupName(), null);
            if (languageKeyValueItem != null) {
                checkboxHolder.title.setText(languageKeyValueItem.getLang_desc());
            }
        }

        List<CarOptionItem> carOptionItems = filterDisplayed(item.getCarOptionList());
        // The new grid adapter is stored in the holder so the callbacks below can reach it through
        // the holder when they fire.
        checkboxHolder.listener = new CarOptionInputAdapter(
                context,
                item,
                new CarOptionInputAdapter.OptionChangeListener() {
                    @Override
                    public void onOptionToggled(
                            InputTypeItem newInputTypeItem,
                            int position,
                            String optionName,
                            boolean checked) {
                        // The toggle is first applied through FareOptionHelper. The item it
                        // returns is pushed into the grid adapter and then reported upward, so the
                        // grid shows the new state before the outer listener runs.
                        InputTypeItem newInputTypeItem2 = FareOptionHelper
                                .getInstance()
                                .setOptionChecked(newInputTypeItem, position, optionName, checked);
                        checkboxHolder.listener.updateInputType(newInputTypeItem2);
                        CarOptionAdapter2.this.listener.onCheckboxChanged(
                                newInputTypeItem2,
                                position,
                                optionName,
                                checked);
                    }

                    @Override
                    public void onNumberChanged(
                            InputTypeItem newInputTypeItem,
                            int position,
                            String optionName,
                            boolean checked,
                            float number) {
                        // A number change is applied as a checked/unchecked change, and the number
                        // itself is passed only to the outer listener.
                        InputTypeItem newInputTypeItem2 = FareOptionHelper
                                .getInstance()
                                .setOptionChecked(newInputTypeItem, position, optionName, checked);
                        checkboxHolder.listener.updateInputType(newInputTypeItem2);
                        CarOptionAdapter2.this.listener.onCheckboxNumberChanged(
                                newInputTypeItem2,
                                position,
                                optionName,
                                checked,
                                number);

                    }
                },
                carOptionItems
        );

        // The grid shows one option per row.
        checkboxHolder.gridView.setAdapter(checkboxHolder.listener);
        checkboxHolder.gridView.setVerticalScrollBarEnabled(false);
        checkboxHolder.gridView.setNumColumns(1);
    }

    @Override
    protected void bindDropdown(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        DropdownViewHolder dropdownHolder = (DropdownViewHolder) holder;
        // Only options whose display flag is "1" go into the spinner.
        List<CarOptionItem> carOptionItems = new ArrayList<>();
        for (CarOptionItem option : item.getCarOptionList()) {
            if (option.getIs_display().equals("1")) {
                carOptionItems.add(option);
            }
        }

        CarOptionSpinnerAdapter adapter = new CarOptionSpinnerAdapter(context, R.layout.spinner_layout,
                carOptionItems);
        dropdownHolder.spinner.setAdapter(adapter);
        dropdownHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
                // position2 is an index into the filtered list, not the full option list. With
                // options A (hidden), B, C, choosing C reports 1 although C is at index 2 of the
                // full list.
                listener.onDropdownSelected(item, position, position2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void bindEmpty(RecyclerView.ViewHolder holder, int position) {
        // Empty rows bind nothing beyond the casts, which still throw ClassCastException on a
        // mismatched entry or holder.
        InputTypeItem item = (InputTypeItem) items.get(position);
        EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
    }

    @Override
    protected void bindFile(RecyclerView.ViewHolder holder, int position) {
        // File rows bind nothing beyond the casts.
        InputTypeItem item = (InputTypeItem) items.get(position);
        FileViewHolder fileHolder = (FileViewHolder) holder;
    }

    @Override
    protected void bindTime(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        TimeViewHolder timeHolder = (TimeViewHolder) holder;
        // Cleared first so options found on a previous bind do not carry over to this row.
        timeHolder.hourItem = null;
        timeHolder.minuteItem = null;
        for (CarOptionItem option : item.getCarOptionList()) {
            // indexOf greater than 0 requires the text after at least one leading character, e.g.
            // "hkg_time_now" matches but a name starting with "_time_now" does not. A selected
            // "now" option hides the hour and minute pickers.
            if (option.getOption_name().indexOf("_time_now") > 0) {
                if (option.isSelect()) {
                    timeHolder.hourLayout.setVisibility(View.INVISIBLE);
                    timeHolder.minutesLayout.setVisibility(View.INVISIBLE);
                } else {
                    timeHolder.hourLayout.setVisibility(View.VISIBLE);
                    timeHolder.minutesLayout.setVisibility(View.VISIBLE);
                }
                timeHolder.hourItem = option;
            }

            // A selected "later" option shows the hour and minute pickers; the stored picker
            // values below are read from this option.
            if (option.getOption_name().indexOf("_time_later") > 0) {
                if (option.isSelect()) {
                    timeHolder.hourLayout.setVisibility(View.VISIBLE);
                    timeHolder.minutesLayout.setVisibility(View.VISIBLE);
                } else {
                    timeHolder.hourLayout.setVisibility(View.INVISIBLE);
                    timeHolder.minutesLayout.setVisibility(View.INVISIBLE);
                }
                timeHolder.minuteItem = option;
            }
        }

        // Day picker indices 0, 1 and 2 stand for now, today and tomorrow.
        timeHolder.dayPicker.setDisplayedValues( new String[]{
                context.getResources().getString(R.string.day_picker_now_text),
                context.getResources().getString(R.string.day_picker_today_text),
                context.getResources().getString(R.string.day_picker_tomorrow_text)
        });
        timeHolder.dayPicker.setMinValue(0);
        timeHolder.dayPicker.setMaxValue(2);
        List<String> hourPickerValues = new ArrayList<>();
        // Builds the labels "00" to "23", so an hour index equals the hour itself.
        for (int i = 0; i <= 23; i++) {
            hourPickerValues.add(String.format("%02d", i));
        }

        timeHolder.hourPicker.setDisplayedValues(hourPickerValues.toArray(new String[hourPickerValues.size()]));

        timeHolder.hourPicker.setMinValue(0);
        timeHolder.hourPicker.setMaxValue(hourPickerValues.size() - 1);
        // Minute indices 0 to 3 stand for 0, 15, 30 and 45 minutes; index 2 is half past.
        timeHolder.minutesPicker.setDisplayedValues( new String[]{"00", "15", "30", "45"});
        timeHolder.minutesPicker.setMinValue(0);
        timeHolder.minutesPicker.setMaxValue(3);
        // The dividers of all three pickers are made transparent.
        setDividerColor(timeHolder.dayPicker, ContextCompat.getColor(context, R.color.transparent));
        setDividerColor(timeHolder.hourPicker, ContextCompat.getColor(context, R.color.transparent));
        setDividerColor(timeHolder.minutesPicker, ContextCompat.getColor(context, R.color.transparent));

        // -1 means no stored choice, and the picker keeps its current value.
        if (timeHolder.minuteItem.getDayPickerNumber() != -1) {
            timeHolder.dayPicker.setValue(timeHolder.minuteItem.getDayPickerNumber());
        }
        if (timeHolder.minuteItem.getHourPickerNumber() != -1) {
            timeHolder.hourPicker.setValue(timeHolder.minuteItem.getHourPickerNumber());
        }
        if (timeHolder.minuteItem.getMinutesPickerNumber() != -1) {
            timeHolder.minutesPicker.setValue(timeHolder.minuteItem.getMinutesPickerNumber());
        }

        timeHolder.dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Choosing "now" hides the hour and minute pickers and reports the now option with
                // day 0 and -1 for hour and minute. Today or tomorrow reports the later option
                // together with the three pickers.
                if (newVal == 0) {
                    timeHolder.hourLayout.setVisibility(View.INVISIBLE);
                    timeHolder.minutesLayout.setVisibility(View.INVISIBLE);
                    scheduleUpdate(timeHolder, item, position, timeHolder.hourItem.getId(), 0, -1, -1);

                } else {
                    timeHolder.hourLayout.setVisibility(View.VISIBLE);
                    timeHolder.minutesLayout.setVisibility(View.VISIBLE);
                    scheduleTimeUpdate(timeHolder, item, position,
                            timeHolder.minuteItem.getId(), newVal, timeHolder.dayPicker, timeHolder.hourPicker, timeHolder.minutesPicker);
                }
            }
        });

        timeHolder.hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reports the later option with the current day and minute indices and the new
                // hour.
                scheduleUpdate(timeHolder, item, position,
                                timeHolder.minuteItem.getId(), timeHolder.dayPicker.getValue(), newVal, timeHolder.minutesPicker.getValue());
            }
        });

        timeHolder.minutesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reports indices, not minutes: choosing 45 sends 3.
                scheduleUpdate(timeHolder, item, position,
                                timeHolder.minuteItem.getId(), timeHolder.dayPicker.getValue(), timeHolder.hourPicker.getValue(), newVal);
            }
        });
    }

    @Override
    protected void bindGroupSelect(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        GroupSelectViewHolder groupSelectHolder = (GroupSelectViewHolder) holder;
        // A null or empty option list hides the title, its layout and the grid, and returns.
        if (item.getCarOptionList() == null ||
                item.getCarOptionList().size() == 0) {
            groupSelectHolder.title.setVisibility(View.GONE);
            groupSelectHolder.gridView.setVisibility(View.GONE);
            groupSelectHolder.titleLayout.setVisibility(View.GONE);

            return;
        }

        // Only the "hkg_taxi_tunnel" group is hidden when none of its options is displayed; other
        // groups stay visible even if their filtered list is empty.
        if (item.getGroupName().equals("hkg_taxi_tunnel")) {
            boolean displayed = false;
            for (CarOptionItem option : item.getCarOptionList()) {
                if (option.getIs_display().equals("1")) {
                    displayed = true;
                    break;
                }
            }

            if (!displayed) {
                groupSelectHolder.title.setVisibility(View.GONE);
                groupSelectHolder.gridView.setVisibility(View.GONE);
                groupSelectHolder.titleLayout.setVisibility(View.GONE);
                return;
            }
        }

        groupSelectHolder.title.setVisibility(View.VISIBLE);
        groupSelectHolder.gridView.setVisibility(View.VISIBLE);
        groupSelectHolder.titleLayout.setVisibility(View.VISIBLE);
        // The title is set only when a translation of the group name exists.
        if (!TextUtils.isEmpty(item.getGroupName())) {
            LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance()
                    .findKeyValue("car_option_group", item.getGroupName(), null);
            if (languageKeyValueItem != null) {
                groupSelectHolder.title.setText(languageKeyValueItem.getLang_desc());
            }
        }
        // Only options whose display flag is "1" are shown in the grid.
        List<CarOptionItem> carOptionItems = new ArrayList<>();
        for (CarOptionItem option : item.getCarOptionList()) {
            if (option.getIs_display().equals("1")) {
                carOptionItems.add(option);
            }
        }

        CarAdapter adapter = new CarAdapter(context, new CarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position2) {
                // position2 is the index in the filtered list of displayed options, not in the
                // item's full option list.
                listener.onGroupSelectChanged(item, position, position2);
            }
        }, null, null, null, null);

        groupSelectHolder.gridView.setAdapter(adapter);
        groupSelectHolder.gridView.setVerticalScrollBarEnabled(false);
        groupSelectHolder.gridView.setNumColumns(3);
        // The options are passed through the first argument of setData and laid out in three
        // columns.
        adapter.setData(carOptionItems, null, null, null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindText(RecyclerView.ViewHolder holder, int position) {
        InputTypeItem item = (InputTypeItem) items.get(position);
        TextViewHolder textViewHolder = (TextViewHolder) holder;

        // remarkOption becomes the last option named "hkg_taxi_remark". When the row has none, the
        // field keeps the value left by an earlier bind.
        for (CarOptionItem option : item.getCarOptionList()) {
            if (option.getOption_name().equals("hkg_taxi_remark")) {
                remarkOption = option;
            }
        }

        // Tapping anywhere on the option row toggles the checkbox, which runs the checked-change
        // listener below.
        textViewHolder.optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textViewHolder.checkBox.isChecked()) {
                    textViewHolder.checkBox.setChecked(false);
                } else {
                    textViewHolder.checkBox.setChecked(true);
                }
            }
        });

        textViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears the text and restores the grey frame. Checking asks the
                // listener to focus the text field, highlights the name and frame, and shows the
                // selected image when it resolves.
                if (!isChecked) {
                    textViewHolder.editText.setText("");
                    textViewHolder.editLayout.setBackground(ContextCompat
                            .getDrawable(context,
                                    R.drawable.gray_radius_alpha_background));
                } else {
                    listener.onEditTextFocused(textViewHolder.editText);
                    textViewHolder.name.setTextColor(ContextCompat
                            .getColor(context, R.color.colorPrimary));
                    textViewHolder.editLayout.setBackground(ContextCompat
                            .getDrawable(context,
                                    R.drawable.gold_radius_alpha_background));

                    if (remarkOption != null &&
                            !TextUtils.isEmpty(remarkOption.getImage_name_selected())) {
                        int resId = DrawableResolver.getInstance().getDrawableResourceId(
                                context,
                                remarkOption.getImage_name_selected()
                        );
                        // A resource id of 0 means the image name did not resolve, and the image
                        // is hidden.
                        if (resId != 0) {
                            textViewHolder.image.setImageDrawable(context.getResources().getDrawable(resId));
                            textViewHolder.image.setVisibility(View.VISIBLE);
                        } else {
                            textViewHolder.image.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // The row label falls back to the raw group name when no translation is found.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance()
                .findKeyValue(
                        "car_option_group",
                        item.getGroupName(),
                        null);

        // Each bind starts from the unselected look. The watcher below restyles the row once text
        // is present.
        textViewHolder.editLayout.setBackground(ContextCompat
                .getDrawable(context,
                        R.drawable.gray_radius_alpha_background));
        textViewHolder.name.setTextColor(ContextCompat
                .getColor(context, R.color.grey_02));
        textViewHolder.name.setText(languageKeyValueItem != null
                ? languageKeyValueItem.getLang_desc()
                : item.getGroupName());

        // The counter starts at "0/maxCount" and is then kept up to date by the watcher.
        textViewHolder.editText.setMaxLength(maxCount);
        textViewHolder.countText.setText("0/" + maxCount);

        // The watcher from the previous bind is kept in the inner field's tag. It is removed here
        // so a recycled holder does not keep reporting text for the row it showed before.
        Object oldWatcher = textViewHolder.editText.getEditText().getTag();
        if (oldWatcher instanceof TextWatcher) {
            textViewHolder.editText.getEditText().removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // The image, the stored text and the watcher are set up only when the remark option exists
        // and is displayed.
        if (remarkOption != null &&
                remarkOption.getIs_display().equals("1")) {
            if (!TextUtils.isEmpty(remarkOption.getImage_name_unselected())) {
                int resId = DrawableResolver.getInstance().getDrawableResourceId(context, remarkOption.getImage_name_unselected());
                if (resId != 0) {
                    textViewHolder.image.setImageDrawable(context.getResources().getDrawable(resId));
                    textViewHolder.image.setVisibility(View.VISIBLE);
                } else {
                    textViewHolder.image.setVisibility(View.GONE);
                }
            }

            // Set while the stored message is filled in, so the listener does not report it as a change
            textViewHolder.required = true;
            textViewHolder.editText.setText(remarkOption.getMessage());
            textViewHolder.required = false;
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Updates the counter on each change. With a maxCount of 100, 99 characters
                    // show grey and 100 show red.
                    textViewHolder.countText.setText(s.length() + "/" + maxCount);
                    if (s.length() >= maxCount) {
                        textViewHolder.countText.setTextColor(ContextCompat
                                .getColor(context, R.color.modern_red));
                    } else {
                        textViewHolder.countText.setTextColor(ContextCompat
                                .getColor(context, R.color.grey_02));
                    }

                    // Non-empty text checks the box and shows the selected look. Empty text
                    // unchecks it, which runs the checkbox listener and its clearing branch.
                    if (s.length() > 0) {
                        textViewHolder.checkBox.setChecked(true);
                        textViewHolder.name.setTextColor(ContextCompat
                                .getColor(context, R.color.colorPrimary));
                        textViewHolder.editLayout.setBackground(ContextCompat
                                .getDrawable(context,
                                        R.drawable.gold_radius_alpha_background));

                        if (remarkOption != null &&
                                !TextUtils.isEmpty(remarkOption.getImage_name_selected())) {
                            int resId = DrawableResolver.getInstance().getDrawableResourceId(
                                    context,
                                    remarkOption.getImage_name_selected()
                            );
                            if (resId != 0) {
                                textViewHolder.image.setImageDrawable(context.getResources().getDrawable(resId));
                                textViewHolder.image.setVisibility(View.VISIBLE);
                            } else {
                                textViewHolder.image.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        textViewHolder.checkBox.setChecked(false);
                        textViewHolder.name.setTextColor(ContextCompat
                                .getColor(context, R.color.grey_02));
                        textViewHolder.editLayout.setBackground(ContextCompat
                                .getDrawable(context,
                                        R.drawable.gray_radius_alpha_background));

                        if (remarkOption != null &&
                                !TextUtils.isEmpty(remarkOption.getImage_name_unselected())) {
                            int resId = DrawableResolver.getInstance().getDrawableResourceId(
                                    context,
                                    remarkOption.getImage_name_unselected()
                            );
                            if (resId != 0) {
                                textViewHolder.image.setImageDrawable(context.getResources().getDrawable(resId));
                                textViewHolder.image.setVisibility(View.VISIBLE);
                            } else {
                                textViewHolder.image.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The flag is true only while the stored message is written during bind. User
                    // edits are reported with a null option name and the full text.
                    if (!textViewHolder.required) {
                        listener.onTextChanged(item, position, (String) null, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            textViewHolder.editText.getEditText().addTextChangedListener(textWatcher);
            // The watcher is stored in the tag so the next bind of this holder can find and remove
            // it.
            textViewHolder.editText.getEditText().setTag(textWatcher);
        }
    }

    /**
     * Static helper that runs the private bindCheckBox on the given adapter; the count button
     * listeners call it with CarOptionAdapter2.this after each step.
     */
    static void rebindOptionCheckBox(CarOptionAdapter2 instanceObj,
                                     CheckBox checkBox,
                                     InputTypeItem item,
                                     int position,
                                     CarOptionItem option,
                                     float density) {
        instanceObj.bindCheckBox(checkBox, item, position, option, density);
    }
}
