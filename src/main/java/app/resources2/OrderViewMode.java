package app.resources2;

public enum OrderViewMode {
    /**
     * Two modes for the same order view.
     */
    CREATE,  //Tạo
    DETAIL  //Chi tiết
}
