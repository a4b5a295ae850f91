package app.resources2;

/**
 * Five colours, with GRAY last.
 */
public enum ThemeColor {
    WHITE,  // trắng
    GOLD,  // vàng
    GREEN,  // xanh lục
    RED,  // đỏ
    GRAY
}
