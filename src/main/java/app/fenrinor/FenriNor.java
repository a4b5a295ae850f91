package app.fenrinor;

import android.content.Context;

import java.util.List;

import app.resources2.PreviewMode;

/**
 * Concrete adapter. It stores the context and listener that the bind code works with.
 */
public class FenriNor extends BaseFenriNor {

    public FenriNor(Context context, FareActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

    /**
     * Keeps the caller's list reference without copying it. notifyDataSetChanged rebinds every
     * row.
     */
    public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }




    /**
     * Callbacks that rows raise to the hosting screen.
     */
    public interface FareActionListener {
        void onInputChanged(String text);
        void onConfirm();
        void onPreviewItem(int type, PreviewMode mode);
        void onCarSelected(int position);
        void onClose();
        void onClear();
        void onBack();
        void onPreview(PreviewMode mode);
        void onShowMap();
        void onShowTaxiInfo();
        void onShowCarInfo();
        void onShowPayment();
        void onShowHelp();
        void onToggleFavorite(boolean isFavorite);
        void onToggleCoupon(boolean isEnabled);
        void onRefresh();
    }
}
