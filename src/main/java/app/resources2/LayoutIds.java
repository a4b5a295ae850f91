package app.resources2;

import com.teldevik.syratro.R;

/**
 * Resource ids read by name (written for the build): each field holds the R id of the resource it
 * names.
 */
public abstract class LayoutIds {
    public static int language_spinner_adapter = R.layout.language_spinner_adapter;
    public static int language_spinner_adapter_dropdown = R.layout.language_spinner_adapter_dropdown;
    public static int wallet_tran_item = R.layout.wallet_tran_item;
    public static int history_detail_top_item = R.layout.history_detail_top_item;
    public static int payment_status_item = R.layout.payment_status_item;
    public static int option_adapter_item = R.layout.option_adapter_item;
    public static int fleet_option_adapter_item = R.layout.fleet_option_adapter_item;
    public static int order_detail_option_item = R.layout.order_detail_option_item;
    public static int fleet_fare_service_item = R.layout.fleet_fare_service_item;
    public static int hotline_adapter_item = com.teldevik.syratro.R.layout.hotline_adapter_item;
    public static int fleet_service_adapter_item = R.layout.fleet_service_adapter_item;
}
