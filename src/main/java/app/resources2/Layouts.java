package app.resources2;

import com.teldevik.syratro.R;

/**
 * Resource ids read by name (written for the build): each field holds the R id of the resource it
 * names.
 */
public abstract class Layouts {
    public static int slideMenuItem = R.layout.slide_menu_item;
    public static int osVersion = R.layout.os_version_fragment_layout;
    public static int fleetFareItem = R.layout.fare_detail_service_item;
    public static int inputTypeItem = R.layout.fare_detail_input_type_item;
    public static int titleItem = R.layout.fare_detail_title_item;
    public static int debugItem = R.layout.fare_detail_debug_item;
}
