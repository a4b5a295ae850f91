/*
 * Turns a mixed list of AddressItem and InputTypeItem objects into RecyclerView rows of eleven
 * kinds, inflating one layout and holder per kind and leaving how each kind is filled to
 * subclasses. getItemViewType picks the kind from the item's class and its input type string.
 * onCreateViewHolder inflates the matching layout and wraps it in a holder that caches its child
 * views once. onBindViewHolder then sends the holder to the one abstract bind method for its kind.
 * Subclasses set context, items and listener, and the bind methods read the views the holders
 * cached.
 */
package app.caroption;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.IconEditText;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.InputTypeItem;

import java.util.List;

import app.caroptions.CarOptionInputAdapter;
import snap.CenterSnapHelper;

/**
 * Abstract so that the filling of each row kind lives in a subclass; the fields below are
 * protected so those subclasses can set and read them directly.
 */
public abstract class CarOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. The switch statements below match the same
     * numbers as literals, so changing a value here without changing those cases would give a row
     * the wrong layout or no holder at all.
     */
    protected final int addressType = 1;
    protected final int groupType = 2;
    protected final int typeType = 3;
    protected final int emptyType = 4;
    protected final int dropdownType = 5;
    protected final int groupSelectType = 6;
    protected final int checkboxType = 7;
    protected final int checkboxNumberType = 8;
    protected final int timeType = 9;
    protected final int textType = 10;
    protected final int fileType = 11;

    protected Context context;
    protected CarOptionItem remarkOption = null;
    /**
     * Rows in display order. The list may be null, which getItemCount treats as empty; when it is
     * not null, every element must be an AddressItem or an InputTypeItem to get a layout.
     */
    protected List<Object> items;
    protected InputOptionAdapter.InputOptionListener listener;
    protected int mode = 1;
    protected int maxCount = 20;

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing, so the adapter can exist before its
        // items are set; with zero rows RecyclerView never calls getItemViewType.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order: address first, then a missing input type, then three
        // group_select variants, then the other type strings. Example: an item with input type
        // group_select, a null car group list and a non-null car type list gives typeType, 3.
        if (items.get(position) instanceof AddressItem) {
            return addressType;
        } else if (items.get(position) instanceof InputTypeItem) {
            // TextUtils.isEmpty already returns true for null, so both tests send a missing or
            // empty input type to the empty row; this must come before the equals calls, which
            // would throw on null.
            if (((InputTypeItem) items.get(position)).getInputType() == null
                    || TextUtils.isEmpty(((InputTypeItem) items.get(position)).getInputType())) {
                return emptyType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("group_select")
                    && ((InputTypeItem) items.get(position)).getCarGroupList() != null) {
                return groupType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("group_select")
                    && ((InputTypeItem) items.get(position)).getCarTypeList() != null) {
                return typeType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("group_select")) {
                return groupSelectType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("dropdown")) {
                return dropdownType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("checkbox")) {
                return checkboxType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("checkbox_number")) {
                return checkboxNumberType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("group_select_time")) {
                return timeType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("text")) {
                return textType;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("file")) {
                return fileType;
            }
            // Any input type string not matched above also renders as an empty row instead of
            // failing.
            return emptyType;
        }
        // Any other object gets RecyclerView's default view type, 0. No case below handles 0, so
        // onCreateViewHolder would hand back a null holder; that is why only the two item classes
        // may be listed.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which RecyclerView recorded from getItemViewType
        // when it created the holder. The case order differs from the constant order, but each
        // number still reaches the bind method of the same kind, and a number with no case binds
        // nothing.
        switch (holder.getItemViewType()) {
            case 1:
                bindAddress(holder, position);
                break;
            case 2:
                bindGroup(holder, position);
                break;
            case 3:
                bindType(holder, position);
                break;
            case 7:
                bindCheckbox(holder, position);
                break;
            case 6:
                bindGroupSelect(holder, position);
                break;
            case 8:
                bindCheckboxNumber(holder, position);
                break;
            case 5:
                bindDropdown(holder, position);
                break;
            case 4:
                bindEmpty(holder, position);
                break;
            case 9:
                bindTime(holder, position);
                break;
            case 10:
                bindText(holder, position);
                break;
            case 11:
                bindFile(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside 1 to 11.
        RecyclerView.ViewHolder holder = null;
        // Inflates from the parent's context rather than the context field, so the row takes its
        // RecyclerView's theme and does not depend on a subclass having set context.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewGroup v;
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                // Each cast to ViewGroup assumes the layout's root view is a ViewGroup.
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_address_layout, parent, false);
                holder = new AddressViewHolder(v);
                break;
            case 2:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_group_layout, parent, false);
                holder = new GroupViewHolder(v);
                break;
            case 3:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_type_layout, parent, false);
                holder = new TypeViewHolder(v);
                break;
            case 4:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_empty_layout, parent, false);
                holder = new EmptyViewHolder(v);
                break;
            case 5:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_dropdown_layout, parent, false);
                holder = new DropdownViewHolder(v);
                break;
            case 6:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_group_select_layout, parent, false);
                holder = new GroupSelectViewHolder(v);
                break;
            case 7:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_checkbox_layout, parent, false);
                holder = new CheckboxViewHolder(v);
                break;
            case 8:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_checkbox_number_layout, parent, false);
                holder = new CheckboxNumberViewHolder(v);
                break;
            case 9:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_select_time_layout, parent, false);
                holder = new TimeViewHolder(v);
                break;
            case 10:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_text_layout, parent, false);
                holder = new TextViewHolder(v);
                break;
            case 11:
                v = (ViewGroup) layoutInflater.inflate(R.layout.car_option_file_layout, parent, false);
                holder = new FileViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * Each bind method receives the holder created for its kind, so it can cast to the matching
     * inner holder class; position indexes items at the time of binding.
     */
    protected abstract void bindAddress(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindGroup(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindType(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindCheckboxNumber(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindCheckbox(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindDropdown(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindEmpty(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindFile(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindTime(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindGroupSelect(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindText(RecyclerView.ViewHolder holder, int position);

    /**
     * The holders are inner, not static, classes, so bind code and helpers can reach the adapter's
     * fields through them. Each looks up its child views once at construction so that rebinding a
     * recycled row repeats no view lookups.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        protected FontTextView pickupText;
        protected FontTextView dropoffText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            pickupText = itemView.findViewById(R.id.option_pickup_text);
            dropoffText = itemView.findViewById(R.id.option_dropoff_text);
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        protected FontTextView title;
        protected RecyclerView recyclerView;
        /**
         * The constructor does not set layoutManager or adapter, so both stay null until a
         * subclass assigns them.
         */
        protected LinearLayoutManager layoutManager;
        protected CenterSnapHelper adapter;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.car_group_title);
            recyclerView = itemView.findViewById(R.id.car_group_recycler_view);
        }
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        protected FontTextView title;
        protected LockGridView gridView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.car_type_title);
            gridView = itemView.findViewById(R.id.car_type_grid_view);
        }
    }

    public class GroupSelectViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout titleLayout;
        protected FontTextView title;
        protected LockGridView gridView;

        public GroupSelectViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            title = itemView.findViewById(R.id.select_title);
            gridView = itemView.findViewById(R.id.select_grid_view);
        }
    }

    public class DropdownViewHolder extends RecyclerView.ViewHolder {
        protected Spinner spinner;

        public DropdownViewHolder(View itemView) {
            super(itemView);
            spinner = itemView.findViewById(R.id.car_option_spinner);
        }
    }

    public class CheckboxViewHolder extends RecyclerView.ViewHolder {
        protected FontTextView title;
        protected LockGridView gridView;
        /**
         * Not set by the constructor, so this stays null until a subclass assigns it.
         */
        protected CarOptionInputAdapter listener;

        public CheckboxViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.select_title);
            gridView = itemView.findViewById(R.id.select_grid_view);
        }
    }

    public class CheckboxNumberViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not read from any view, so density stays 0 until a subclass sets it.
         */
        protected float density;
        protected LinearLayout mainLayout;
        protected LinearLayout spaceView;
        protected CheckBox checkBox;
        protected ImageView image;
        protected FontTextView name;
        protected LinearLayout priceLayout;
        protected ImageView decreaseButton;
        protected FontTextView currencyText;
        protected FontTextView numberText;
        protected ImageView increaseButton;

        public CheckboxNumberViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            spaceView = itemView.findViewById(R.id.space_view);
            checkBox = itemView.findViewById(R.id.car_option_check_box);
            image = itemView.findViewById(R.id.option_image);
            name = itemView.findViewById(R.id.option_name);
            priceLayout = itemView.findViewById(R.id.price_layout);
            decreaseButton = itemView.findViewById(R.id.decrease_button);
            currencyText = itemView.findViewById(R.id.currency_text);
            numberText = itemView.findViewById(R.id.number_text);
            increaseButton = itemView.findViewById(R.id.increase_button);
        }
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        protected NumberPicker dayPicker;
        protected RelativeLayout hourLayout;
        protected NumberPicker hourPicker;
        protected RelativeLayout minutesLayout;
        protected NumberPicker minutesPicker;
        /**
         * Each time row owns one Handler for hour updates and one for minute updates. The
         * no-argument constructor ties them to the looper of the thread that builds the holder,
         * which is the main thread during normal RecyclerView inflation. PickerOptionAdapter
         * clears these handlers and posts its delayed updates on them.
         */
        protected Handler hourHandler = new Handler();
        protected Runnable hourUpdate;
        protected Handler minuteHandler = new Handler();
        protected Runnable minuteUpdate;
        protected CarOptionItem hourItem;
        protected CarOptionItem minuteItem;

        public TimeViewHolder(View itemView) {
            super(itemView);
            dayPicker = itemView.findViewById(R.id.day_picker);
            hourLayout = itemView.findViewById(R.id.hour_picker_layout);
            hourPicker = itemView.findViewById(R.id.hour_picker);
            minutesLayout = itemView.findViewById(R.id.minutes_picker_layout);
            minutesPicker = itemView.findViewById(R.id.minutes_picker);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        protected CheckBox checkBox;
        protected IconEditText editText;
        protected ImageView image;
        protected FontTextView name;
        protected FontTextView title;
        protected TextView countText;
        /**
         * Defaults to false; the constructor does not read it from the layout.
         */
        protected boolean required;
        protected LinearLayout editLayout;
        protected LinearLayout optionLayout;

        public TextViewHolder(View itemView) {
            super(itemView);
            optionLayout = itemView.findViewById(R.id.option_layout);
            image = itemView.findViewById(R.id.option_image);
            checkBox = itemView.findViewById(R.id.car_option_check_box);
            name = itemView.findViewById(R.id.option_name);
            editLayout = itemView.findViewById(R.id.edittext_layout);
            editText = itemView.findViewById(R.id.car_option_edittext);
            countText = itemView.findViewById(R.id.text_count_text);
            title = itemView.findViewById(R.id.car_option_title);
        }
    }

    /**
     * Holds only the root view inflated from car_option_file_layout; it caches no children.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public FileViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for rows whose input type is missing, empty or not recognised, and holds only the root
     * view.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
