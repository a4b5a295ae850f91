package com.syratro.syratro;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.database.ScheduleDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.BackendState;

/** The GPS timer while the world taxi screens are resumed (GpsTimerActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorldGeocoder.class)
public class WorldGpsTimerTest {

    @Test
    public void sendsTheFixOncePerActiveScheduleEveryTenSecondsWhileResumed() {
        WorldFlow flow = new WorldFlow().located();
        BackendState state = flow.driver.server.state;
        long now = System.currentTimeMillis();
        // Two booked pickups within their schedule windows, one long past.
        ScheduleDatabase.getInstance().insertSchedule("7101", 1, new Date(now + 1800000), new Date(now - 600000), new Date(now + 3600000));
        ScheduleDatabase.getInstance().insertSchedule("7102", 2, new Date(now + 2400000), new Date(now - 600000), new Date(now + 3600000));
        ScheduleDatabase.getInstance().insertSchedule("7001", 3, new Date(now - 7200000), new Date(now - 9000000), new Date(now - 3600000));
        int before = state.userLocations.size();

        flow.openWorldTaxi();
        flow.driver.settleUntil(() -> state.userLocations.size() - before == 2, 2000);
        assertEquals(List.of("7101", "7102"), bids(state, before));
        assertEquals("22.2855", state.userLocations.get(before).lat);

        flow.driver.settle(9900);
        flow.driver.settleUntil(() -> state.userLocations.size() - before == 4, 2000);
        assertEquals(List.of("7101", "7102", "7101", "7102"), bids(state, before));

        flow.driver.started.get(flow.driver.started.size() - 1).pause();
        flow.driver.settle(60000);
        assertEquals(4, state.userLocations.size() - before);
    }

    private static List<String> bids(BackendState state, int from) {
        List<String> bids = new ArrayList<>();
        for (BackendState.LocationFix fix : state.userLocations.subList(from, state.userLocations.size())) {
            bids.add(fix.bid);
        }
        return bids;
    }
}
