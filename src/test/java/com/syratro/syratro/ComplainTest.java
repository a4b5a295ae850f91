package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.layout.IconEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;

/**
 * Feedback on a finished trip: the complaint types for the order's car type and status from the
 * config database, the form of the chosen type (overcharge: three amounts in the city's currency),
 * the server's add_user_complain, then the WhatsApp follow-up to the tech team's hotline.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    @Test
    public void aComplaintAboutATripIsFiledAndFollowedUpOnWhatsApp() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, "51");
        JSONObject order = driver.server.state.orders.get(0);
        BackendState.User user = driver.server.state.users.values().iterator().next();
        OrderScreens.waitForText(driver, detail, "Trip completed");
        driver.click(detail, ResourceIdsPrimary.cancelButton3);
        Activity complain = driver.start(driver.nextStarted());

        RecyclerView types = complain.findViewById(ResourceIdsPrimary.B0);
        assertEquals("Driver was rude | Driver overcharged | Driver took a longer route", OrderScreens.text(types));
        OrderScreens.row(types, 1).itemView.performClick();
        driver.settle(300);
        IconEditText metered = complain.findViewById(ResourceIdsPrimary.N1);
        assertEquals("Metered fare (HKD)", metered.getEditText().getHint().toString());
        metered.setText("80");
        ((IconEditText) complain.findViewById(ResourceIdsPrimary.Y4)).setText("0");
        ((IconEditText) complain.findViewById(ResourceIdsPrimary.H5)).setText("150");
        ((IconEditText) complain.findViewById(ResourceIdsPrimary.v1)).setText("He asked for 150");
        driver.click(complain, ResourceIdsPrimary.b5);

        Intent whatsApp = driver.waitForStarted(30000);
        JSONObject filed = driver.server.state.complaints.get(0);
        assertEquals("7003", filed.getString("complain_type_id"));
        assertEquals(order.getString("id"), filed.getString("bid"));
        assertEquals(order.getString("did"), filed.getString("did"));
        assertEquals("80|0|150|He asked for 150", filed.getString("complain_value1") + "|" + filed.getString("complain_value2")
                + "|" + filed.getString("complain_value3") + "|" + filed.getString("complain_desc"));
        String message = whatsApp.getData().getQueryParameter("text");
        assertTrue(whatsApp.getData().toString(), whatsApp.getData().toString().startsWith("https://wa.me/85291234567?"));
        assertEquals("Complaint " + filed.getString("complain_id") + "\nCustomer: " + user.id + "\nBooking: " + order.getString("id")
                + "\nType: Driver overcharged > He asked for 150\nMetered fare: 80\nSurcharge: 0\nAmount charged: 150", message);
        assertTrue(complain.isFinishing());
    }
}
