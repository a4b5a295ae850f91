/*
 * Concrete fare row adapter. It keeps the context and action listener given at construction, swaps
 * in a whole item list on demand, and declares the callback interface that rows use to report user
 * actions.
 */
package app.fenrinor;

import android.content.Context;

import java.util.List;

import app.resources2.PreviewMode;

public class FareRowAdapter extends BaseFareRowAdapter {

    public FareRowAdapter(Context context, FareActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

    /**
     * Keeps the caller's list by reference and redraws every row. Later changes to that list show
     * only after another notify call.
     */
    public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }




    public interface FareActionListener {
        void onRemarkChanged(String text);
        void onNoteOptionClicked();
        void onCarOptionClicked(int carOptionId, PreviewMode mode);
        void onReadOnlyApplyOption(int readOnly);
        void onPickupTimeClicked();
        void onReadOnlyTypeSix();
        void onReadOnlyTypeSeven();
        void onApplyOptionClicked(PreviewMode mode);
        void onApplyOptionMissing();
        void onRateOptionRequested();
        void onServiceSelectionChanged();
        void onBottomHeaderClicked();
        void onMoreOptionClicked();
        void onTipsClicked(boolean updateFare);
        void onRateOptionChanged(boolean select);
        void onTopClicked();
    }
}
