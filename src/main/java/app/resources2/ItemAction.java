package app.resources2;

/**
 * COLLAPSE and EXPAND are separate actions.
 */
public enum ItemAction {
    TYPE, // LOẠI
    CONTENT,  // NỘI DUNG
    COLLAPSE,  // GẤP
    EXPAND,
    HIDE  // ẨN
}
