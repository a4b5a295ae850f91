package com.syratro.syratro.model;

/**
 * "data" of a fare: the busy-traffic dialog data, used when the fare asks for that dialog.
 */
public class FareDetailItem {

    private BusyTrafficItem busy_traffic_dialog_data;

    public BusyTrafficItem getBusy_traffic_dialog_data() {
        return busy_traffic_dialog_data;
    }

    @Override
    public String toString() {
        return "FareDetailItem{" +
                "busy_traffic_dialog_data=" + busy_traffic_dialog_data +
                '}';
    }
}
