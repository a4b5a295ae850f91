package app.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Over-scroll look of a list (written for the build): the edge glow shows at both ends of the
 * scroll axis even when the items fit, so a swipe on a short carousel is still answered.
 */
public class ViewCompact {
    /**
     * The orientation is the scroll axis of the list (0 vertical, 1 horizontal); the glow follows
     * the list's own layout manager.
     */
    public static void decorate(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
