/*
 * A concrete adapter that a screen builds with a list and a listener and then edits in place.
 * replaceAddress swaps the address rows, updateInputItem swaps input rows that share a group name,
 * and setItems swaps the whole list. InputOptionListener is the contract through which the bind
 * and picker code report the user's choices.
 */
package app.caroption;

import android.content.Context;

import com.syratro.syratro.layout.IconEditText;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.InputTypeItem;

import java.util.List;

public class InputOptionAdapter extends CarOptionAdapter2 {
    /**
     * Keeps the caller's list by reference, so the edits made by the methods below also change
     * that list.
     */
    public InputOptionAdapter(Context context, InputOptionListener listener, List<Object> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public void replaceAddress(AddressItem addressItem) {
        if (items != null && items.size() > 0) {
            // The loop keeps going after a match, so every AddressItem in the list is replaced and
            // each replaced row is notified.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof AddressItem) {
                    items.set(i, addressItem);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void updateInputItem(int position, InputTypeItem newItem, boolean isNotify) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // Matches on group name, not on position, so group names must not be null. Every
                // match is replaced, but only the given position is notified, and only when
                // isNotify is true and position is not -1. Example: position -1 changes the data
                // without redrawing any row.
                if (items.get(i) instanceof InputTypeItem && ((InputTypeItem) items.get(i)).getGroupName().equals(newItem.getGroupName())) {
                    items.set(i, newItem);
                    if (isNotify && position != -1) {
                        notifyItemChanged(position);
                    }
                }
            }
        }
    }

    public void setItems(List<Object> items) {
        this.items = items;
        // A full refresh is used because the new list may differ in size and in row kinds.
        notifyDataSetChanged();
    }

    public interface InputOptionListener {
        void onEditTextFocused(IconEditText view);

        void onGroupSelectChanged(InputTypeItem inputTypeItem, int position, int index);

        void onDropdownSelected(InputTypeItem inputTypeItem, int position, int index);

        void onCarGroupSelected(CarGroupItem carGroupItem, CarTypeItem carTypeItem);

        void onCarTypeSelected(CarTypeItem carTypeItem);

        void onCheckboxChanged(InputTypeItem inputTypeItem, int position, String options, boolean isChecked);

        void onCheckboxNumberChanged(InputTypeItem inputTypeItem, int position, String options, boolean isChecked, float price);

        void onTextChanged(InputTypeItem inputTypeItem, int position, String option, String text);

        void onTimeSelected(InputTypeItem inputTypeItem, int position, String option, int day, int hour, int minute);
    }
}
