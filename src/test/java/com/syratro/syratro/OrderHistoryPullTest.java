package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syratro.syratro.activity.main.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/** MainActivity page 1: pulling the list down reloads it from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryPullTest {

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        AppDriver driver = new AppDriver();
        BackendState.User user = OrderScreens.rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        driver.server.state.moveOrder(OrderScreens.placeOrder(driver, user), "51");
        MainActivity main = OrderScreens.signIn(driver);
        OrderScreens.openMenu(driver, main, 1);
        RecyclerView list = main.findViewById(ResourceIdsPrimary.recycler_view);
        OrderScreens.waitFor(driver, 30000, () -> list.getAdapter().getItemCount() == 1);
        driver.server.state.moveOrder(OrderScreens.placeOrder(driver, user), "51");

        pullDown(driver, main.findViewById(ResourceIdsPrimary.refresh_layout));
        OrderScreens.waitFor(driver, 30000, () -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * A finger drags the list down by half its height. The layout then shows its spinner and,
     * once the spinner's settle animation ends (which needs frames drawn, which Robolectric does
     * not draw), tells its refresh listener: that last step is done here.
     */
    private static void pullDown(AppDriver driver, SwipeRefreshLayout view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * view.getHeight() / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10 + view.getHeight() / 2f, 0));
        assertTrue("the pull started a refresh", view.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        driver.settle(100);
    }
}
