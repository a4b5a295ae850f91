package app.resources2;

/**
 * FAVORITE sits beside the two route ends.
 */
public enum AddressType {
    START,  // BẮT ĐẦU
    END,  // KÊT THÚC
    FAVORITE  //YÊU THÍCH
}
