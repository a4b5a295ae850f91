package app.resources2;

import com.teldevik.syratro.R;

/**
 * Resource ids read by name (written for the build): each field holds the R id of the resource it
 * names.
 */
public abstract class ViewIds {
    public static int ailpay_row = R.id.ailpay_row;
    public static int ailpay_unavailable_row = R.id.ailpay_unavailable_row;
    public static int call_button = R.id.call_button;
    public static int car_image = R.id.car_image;
    public static int card_layout = R.id.card_layout;
    public static int cash_layout = R.id.cash_layout;
    public static int cash_row = R.id.cash_row;
    public static int check_icon = R.id.check_icon;
    public static int container = R.id.container;
    public static int desc_text = R.id.desc_text;
    public static int flat_layout = R.id.flat_layout;
    public static int fleet_amount = R.id.fleet_amount;
    public static int fleet_badge = R.id.fleet_badge;
    public static int fleet_car_image = R.id.fleet_car_image;
    public static int fleet_container = R.id.fleet_container;
    public static int fleet_desc = R.id.fleet_desc;
    public static int fleet_icon = R.id.fleet_icon;
    public static int fleet_name = R.id.fleet_name;
    public static int fleet_pay_mode = R.id.fleet_pay_mode;
    public static int fleet_seat = R.id.fleet_seat;
    public static int fleet_seat_label = R.id.fleet_seat_label;
    public static int history_container = R.id.history_container;
    public static int history_delete = R.id.history_delete;
    public static int history_intro = R.id.history_intro;
    public static int icon_view = R.id.icon_view;
    public static int image_view = R.id.image_view;
    public static int large_seat_layout = R.id.large_seat_layout;
    public static int meter_layout = R.id.meter_layout;
    public static int name_text = R.id.name_text;
    public static int octopus_row = R.id.octopus_row;
    public static int octopus_unavailable_row = R.id.octopus_unavailable_row;
    public static int option_icon = R.id.option_icon;
    public static int option_title = R.id.option_title;
    public static int pay_mode_text = R.id.pay_mode_text;
    public static int payme_row = R.id.payme_row;
    public static int payme_unavailable_row = R.id.payme_unavailable_row;
    public static int payment_icon = R.id.payment_icon;
    public static int price_text = R.id.price_text;
    public static int seat_count_text = R.id.seat_count_text;
    public static int seat_text = R.id.seat_text;
    public static int select_layout = R.id.select_layout;
    public static int textValue = R.id.textValue;
    public static int title_text = R.id.title_text;
    public static int tran_balance = R.id.tran_balance;
    public static int tran_container = R.id.tran_container;
    public static int tran_date = R.id.tran_date;
    public static int tran_description = R.id.tran_description;
    public static int tran_icon = R.id.tran_icon;
    public static int warning_layout = R.id.warning_layout;
    public static int warning_text = R.id.warning_text;
    public static int wechat_row = R.id.wechat_row;
    public static int wechat_unavailable_row = R.id.wechat_unavailable_row;
}
