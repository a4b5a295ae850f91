// Sheet anchored to the top of a CoordinatorLayout, the top-edge mirror of BottomSheetBehavior: state 3 shows the whole sheet, 4 only its lower peek, 5 hides it above the top edge.
package com.syratro.syratro.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /**
     * State changes and the sheet's movement; slideOffset is 1 when expanded, 0 when collapsed and
     * -1 when hidden.
     */
    public abstract static class TopSheetCallback {
        public abstract void onStateChanged(View topSheet, int newState);

        public abstract void onSlide(View topSheet, float slideOffset, Boolean isOpening);
    }

    private static final int PEEK_HEIGHT_DP = 64;

    private int state = STATE_COLLAPSED;
    private boolean hideable;
    private int peekHeight;
    private WeakReference<V> viewRef;
    private final List<TopSheetCallback> callbacks = new ArrayList<>();

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        peekHeight = (int) (PEEK_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
        }
        return (TopSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        viewRef = new WeakReference<>(child);
        child.setTranslationY(offsetFor(state, child));
        return true;
    }

    public void addCallback(TopSheetCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public boolean isHideable() {
        return hideable;
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the sheet to the state at once; STATE_HIDDEN is ignored unless the sheet is hideable.
     */
    public void setState(int newState) {
        if (newState == state || (newState == STATE_HIDDEN && !hideable)) {
            return;
        }
        int oldState = state;
        state = newState;
        V child = viewRef != null ? viewRef.get() : null;
        if (child == null) {
            return;
        }
        child.setTranslationY(offsetFor(newState, child));
        float slideOffset = newState == STATE_EXPANDED ? 1f : newState == STATE_COLLAPSED ? 0f : -1f;
        boolean opening = newState < oldState;
        for (TopSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(child, slideOffset, opening);
            callback.onStateChanged(child, newState);
        }
    }

    private int offsetFor(int sheetState, View child) {
        int height = child.getHeight();
        if (sheetState == STATE_EXPANDED) {
            return 0;
        }
        if (sheetState == STATE_HIDDEN) {
            return -height;
        }
        return -Math.max(0, height - peekHeight);
    }
}
