/*
 * Snaps a RecyclerView so the item whose center is nearest the container's center comes to rest
 * centered. For a fling, the fling distance becomes a count of items using the average size per
 * adapter position of the laid-out children. The helper steps that many items from the centered
 * item toward the fling, clamps to the adapter range, and reports the result to the listener
 * before returning it. One orientation helper per axis is cached against the layout manager it was
 * built for.
 */
package snap;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CenterSnapHelper extends SnapHelper {
    /**
     * Called from findTargetSnapPosition with the clamped target, only when a fling moves by at
     * least one item.
     */
    public interface SnapPositionListener {
        void onSnapPositionChange(int position);
    }

    // Orientation helpers are created lazily on first use.
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    /**
     * Compared by identity in the getters, so a new layout manager gets a new helper.
     */
    private RecyclerView.LayoutManager verticalHelperLayoutManager;
    private RecyclerView.LayoutManager horizontalHelperLayoutManager;
    private SnapPositionListener listener;

    public CenterSnapHelper(SnapPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Average extent per adapter position: with children at positions 3 to 6 spanning 0 to 400 px,
     * the result is 400 / 4 = 100. Returns 1 when there are no children, no child has a real
     * position or the span is zero, so callers never divide by zero.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                                  OrientationHelper helper) {

        int minPosition = Integer.MAX_VALUE;
        int maxPosition = Integer.MIN_VALUE;
        View minPositionView = null;
        View maxPositionView = null;

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1f;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPosition) {
                minPosition = pos;
                minPositionView = child;
            }
            if (pos > maxPosition) {
                maxPosition = pos;
                maxPositionView = child;
            }
        }

        // We didn't find a view with a real position.
        // This can happen if there is an adapter, but it has no items (or it isn't set).
        if (minPositionView == null || maxPositionView == null) {
            return 1f;
        }

        // The min and max position views may be in either order on screen, so the outer edges of
        // both are taken.
        int start = Math.min(helper.getDecoratedStart(minPositionView),
                helper.getDecoratedStart(maxPositionView));
        int end = Math.max(helper.getDecoratedEnd(minPositionView),
                helper.getDecoratedEnd(maxPositionView));
        int distance = end - start;
        if (distance == 0) {
            return 1f;
        }
        return 1f * distance / ((maxPosition - minPosition) + 1);
    }

    /**
     * Signed gap between child center and container center along the helper's axis; positive means
     * the child lies past the center. A child from 550 to 650 px in a container centered at 500
     * gives 100.
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter;
        // With clipToPadding the center of the padded area is used, otherwise half the raw end.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding()
                    + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    /**
     * Return the estimated number of items a fling with the given velocity
     * moves past before the RecyclerView settles.
     */
    private int calculateScrollDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        // The base class gives the fling's end offset in pixels on each axis; the axis with the
        // larger magnitude is used.
        int[] out = calculateScrollDistance(velocityX, velocityY);

        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = Math.abs(out[0]) > Math.abs(out[1]) ? out[0] : out[1];
        // Pixels over per-item size, rounded: 1250 px at 100 px per item gives 13 items.
        return (int) Math.round(distance / distancePerChild);
    }

    /**
     * Scans every child; on a tie the earlier child in layout order wins, since only a strictly
     * smaller distance replaces it.
     */
    @Nullable
    private View findCenterView(@NonNull RecyclerView.LayoutManager layoutManager,
                                OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                    + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * Created on the first call and reused while the layout manager stays the same.
     */
    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelperLayoutManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            horizontalHelperLayoutManager = layoutManager;
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelperLayoutManager != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            verticalHelperLayoutManager = layoutManager;
        }
        return verticalHelper;
    }

    /**
     * Pixels to scroll so the target is centered, as [dx, dy]; an axis the manager cannot scroll
     * gets 0.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is tried first, so a manager scrolling both ways centers on the vertical axis.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The direction of the list comes from computeScrollVectorForPosition, so managers without
        // it get no fling target.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        int vDeltaJump = 0;
        int hDeltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {

            hDeltaJump = calculateScrollDistance(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // A negative vector toward the last item means positions grow against the velocity's
            // direction, as in a reversed layout, so the jump is negated.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        }
        if (layoutManager.canScrollVertically()) {

            vDeltaJump = calculateScrollDistance(layoutManager,
                    getVerticalHelper(layoutManager), 0, velocityY);

            if (vectorForEnd.y < 0) {
                vDeltaJump = -vDeltaJump;
            }
        }

        int deltaJump = hDeltaJump;

        // When both axes scroll, the vertical jump wins.
        if (layoutManager.canScrollVertically()) {
            deltaJump = vDeltaJump;
        }

        // A fling shorter than half an item rounds to 0 and yields no target; the listener is not
        // called.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int targetPos = currentPosition + deltaJump;
        // Clamped into range: from position 2 a jump of -5 gives 0, and in 10 items a target of 12
        // gives 9.
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        if (listener != null) {
            listener.onSnapPositionChange(targetPos);
        }
        return targetPos;
    }
}
