package app.resources2;

/**
 * Declaration order sets ordinal() and compareTo.
 */
public enum MenuItem {
    FLEET,
    PAYMENT,  // THANH TOÁN
    HISTORY,  // LỊCH SỬ
    SETTING, // CÀI ĐẶT
    FEEDBACK,  // thông tin phản hồi
    CONTACT,
    ABOUT, //giới thiệu
    REFERRAL_DRIVER,
    SHARE, // CHIA SẺ
    CREDIT_CARD, // THẺ TÍN DỤNG
    RIDER_REFER,
    LOST_ITEM,   //MẤT MÓN ĐỒ
    WORLD // world taxi (Dortalia drawer)

}
