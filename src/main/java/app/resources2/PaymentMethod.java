package app.resources2;

/**
 * Every method except CASH has a _DRIVER_NOT_AVAILABLE counterpart declared right after it.
 */
public enum PaymentMethod {
    CASH,  //Tiền mặt
    PAYME,
    PAYME_DRIVER_NOT_AVAILABLE,  // CÁC TÀI XẾ PAYME KHÔNG CÓ SẴN
    OCTOPUS,
    OCTOPUS_DRIVER_NOT_AVAILABLE,
    AILPAY,
    AILPAY_DRIVER_NOT_AVAILABLE,
    WECHAT,
    WECHAT_DRIVER_NOT_AVAILABLE;
}
