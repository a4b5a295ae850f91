package com.syratro.syratro.model;

/**
 * Row of debug text in a mixed list.
 */
public class DebugItem {

    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DebugItem{" +
                "message='" + message + '\'' +
                '}';
    }
}
