package app.resources2;

/**
 * Two modes only.
 */
public enum PreviewMode {
    PREVIEW,  // Xem trước
    MORE_OPTION  //Thêm tùy chọn
}
