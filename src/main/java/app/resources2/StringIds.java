package app.resources2;

/**
 * These are non-final static ints. They are not compile-time constants, so they cannot serve as
 * switch case labels, and any code can reassign them. The declaration order does not follow value
 * order, and no two fields share a value.
 */
public abstract class StringIds {
    public static int mixpanel_token = 2131099798;
    public static int app_name = 2131099676;
    public static int micPermissionRequired = 2131100717;
    public static int driverCompleteFeedback = 2131100043;
    public static int driverReview = 2131100054;
    public static int reviewTitle = 2131101127;
    public static int picked = 2131100657;
    public static int droped = 2131100055;
    public static int drop_line1 = 2131101129;
    public static int pickDropKeywordColor = 2131099692;
    public static int waitingArrival = 2131101132;
    public static int arrival = 2131100049;
    public static int on_the_way = 2131101111;
    public static int driverFeedback = 2131100052;
    public static int apiReviewCommentMapping = 2131099688;
    public static int user_maintainance_message = 2131101133;
    public static int pickup_line2 = 2131101134;
    public static int my_history_time_completed = 2131101107;
    public static int drop_line1_completed = 2131101128;
    public static int driverArrival = 2131100053;
    public static int driver_detail_serve_type_oneway = 2131100044;
    public static int driver_detail_show_driver_detail = 2131100046;
    public static int driver_detail_serve_type_round = 2131100045;
    public static int apiOptionsDetailMapping = 2131099750;
    public static int pickup_line2_completed = 2131101139;
    public static int dropOffKeywordColor = 2131099714;
    public static int apiOrderStatusMapping = 2131099796;
    public static int pickUpKeywordColor = 2131099716;
}
