package app.resources2;

public enum ErrorType {
    NONE,  //không
    NO_NETWORK, // KHÔNG CÓ MẠNG
    /**
     * NO_NETWORK and NO_INTERNET are separate constants despite sharing one comment.
     */
    NO_INTERNET, // KHÔNG CÓ MẠNG
    CONNECT_FAILED, //KẾT NỐI KHÔNG THÀNH CÔNG
    CONNECT_TIMEOUT, // KẾT NỐI HẾT THỜI GIAN
    SERVER_ERROR_CODE, // LỖI SERVER
    ABNORMAL_DATA, // DỮ LIỆU BẤT THƯỜNG
    IP_BANNED

}
