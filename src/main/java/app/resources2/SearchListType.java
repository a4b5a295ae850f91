package app.resources2;

public enum SearchListType {
    HISTORY,
    EMPTY_LIST,
    /**
     * Three separate list states.
     */
    AUTO_COMPLETE  //Tự hoàn thành
}
