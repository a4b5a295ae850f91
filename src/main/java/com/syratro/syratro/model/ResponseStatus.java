package com.syratro.syratro.model;

/**
 * Common head of the app server's JSON replies: status_code and message, plus the banner that
 * the meet-up reply carries. Google Directions replies are read through it too, for their status.
 */
public class ResponseStatus {

    private String status_code;
    private String message;
    private String status;
    private WarningMessageItem banner;

    public WarningMessageItem getBanner() {
        return banner;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_code() {
        return status_code;
    }

    /**
     * False when the server refused the access token: 712 (login expired) or 713 (token no longer
     * valid), the two codes on which the splash screen signs the user out. Callers restart the app
     * then. Any other code, a missing one included, passes.
     */
    public boolean tokenCheck() {
        return !"712".equals(status_code) && !"713".equals(status_code);
    }

    @Override
    public String toString() {
        return "ResponseStatus{" +
                "status_code='" + status_code + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", banner=" + banner +
                '}';
    }
}
