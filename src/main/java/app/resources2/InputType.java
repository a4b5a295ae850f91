package app.resources2;

/**
 * Three multi-line sizes follow the single-line types.
 */
public enum InputType {
    TEXT,  // CHỮ
    PASSWORD, // MẬT KHẨU
    NUMBER,  // SỐ
    TWO_NUMERIC,  // hai số
    THREE_NUMERIC,    // BA SỐ
    MULTI_LINE,  // NHIỀU DÒNG
    BIG_MULTI_LINE,  // NHIỀU DÒNG LỚN
    EXTRA_BIG_MULTI_LINE  // THÊM LỚN NHIỀU DÒNG
}
