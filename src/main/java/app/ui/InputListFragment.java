/*
 * Builds the option list for a car-option controller: a vertical RecyclerView whose
 * InputOptionAdapter reports user edits through a listener. Each listener method except the focus
 * one returns early while the inherited ignoreCallbacks flag is true, so events raised then are
 * dropped. Otherwise it passes its arguments unchanged to the matching inherited controller
 * method. Subclasses call setupRecyclerView once recyclerView exists, since it assigns
 * layoutManager and optionAdapter for the rest of the controller to use.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.caroption.InputOptionAdapter;
import app.util2.Logger;

import com.syratro.syratro.layout.IconEditText;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.InputTypeItem;

public abstract class InputListFragment extends BaseCarOptionController {

    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The listener is an anonymous inner class, so it reads ignoreCallbacks at each event
        // rather than once when the adapter is built.
        optionAdapter = new InputOptionAdapter(getActivity(), new InputOptionAdapter.InputOptionListener() {
            @Override
            public void onDropdownSelected(InputTypeItem item, int position, int dropdownPosition) {
                if (ignoreCallbacks) return;

                selectCarOption(item, position, dropdownPosition);
            }

            @Override
            public void onCarGroupSelected(CarGroupItem carGroupItem, CarTypeItem carTypeItem) {
                if (ignoreCallbacks) return;

                Logger.getInstance().log("resetCarGroup call resetCarOption");

                resetCarOption(carGroupItem, carTypeItem);
            }

            @Override
            public void onGroupSelectChanged(InputTypeItem item, int position, int dropdownPosition) {
                if (ignoreCallbacks) return;

                selectCarOptionWithTitle(item, position, dropdownPosition);
            }

            @Override
            public void onCheckboxChanged(InputTypeItem item, int position, String checkboxName, boolean newValue) {
                if (ignoreCallbacks) return;

                setOptionChecked(item, position, checkboxName, newValue);
            }

            @Override
            public void onCheckboxNumberChanged(InputTypeItem item, int position, String checkboxName, boolean checked, float value) {
                if (ignoreCallbacks) return;

                setOptionNumber(item, position, checkboxName, checked, value);
            }

            @Override
            public void onTextChanged(InputTypeItem item, int position, String key, String value) {
                if (ignoreCallbacks) return;

                setOptionMessage(item, position, key, value);
            }

            @Override
            public void onTimeSelected(InputTypeItem item, int position, String textViewKey, int hour, int minute, int second) {
                if (ignoreCallbacks) return;

                setOptionPickerTime(item, position, textViewKey, hour, minute, second);
            }

            @Override
            public void onCarTypeSelected(CarTypeItem carTypeItem) {
                if (ignoreCallbacks) return;

                resetCarTypeDetail(carTypeItem);
            }

            @Override
            public void onEditTextFocused(IconEditText editTxt) {
                // A detached fragment has no context, so the keyboard request is skipped instead
                // of failing on the system service lookup.
                if (getContext() == null) return;

                editTxt.getEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT makes a non-forced request for the soft keyboard, and it comes
                // after focus has moved to the inner EditText the keyboard attaches to.
                imm.showSoftInput(editTxt.getEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        }, null);
        // The adapter is attached before the next statement turns off change animations, so item
        // rebinds redraw in place without a crossfade. That cast relies on the list still using a
        // SimpleItemAnimator, such as RecyclerView's default.
        recyclerView.setAdapter(optionAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
