/*
 * Holds one server entry as nine string fields, with getters, setters and a toString. Flags such
 * as active_ping, active_php, active_mysql and is_primary, and the date_up value, are plain
 * strings. Any test of them is therefore a string comparison or parse done by the caller; the
 * class itself never checks or converts a value.
 */
package com.teldevik.syratro.model;

public class ServerItem {
    private String id;
    private String server_type;
    private String server;
    private String server_name;
    /**
     * date_up is kept as text, not a Date, and no format is enforced here, so ordering or
     * comparing servers by it means parsing it first.
     */
    private String date_up;
    private String active_ping;
    private String active_php;
    private String active_mysql;
    /**
     * Nothing here ties is_primary across several ServerItem objects, so a list of them may hold
     * more than one item marked primary, or none.
     */
    private String is_primary;

    public String getActive_mysql() {
        return active_mysql;
    }

    public String getActive_php() {
        return active_php;
    }

    public String getActive_ping() {
        return active_ping;
    }

    public String getDate_up() {
        return date_up;
    }

    public String getId() {
        return id;
    }

    public String getIs_primary() {
        return is_primary;
    }

    public String getServer() {
        return server;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getServer_type() {
        return server_type;
    }

    public void setActive_mysql(String active_mysql) {
        this.active_mysql = active_mysql;
    }

    public void setActive_php(String active_php) {
        this.active_php = active_php;
    }

    public void setActive_ping(String active_ping) {
        this.active_ping = active_ping;
    }

    public void setDate_up(String date_up) {
        this.date_up = date_up;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_primary(String is_primary) {
        this.is_primary = is_primary;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setServer_type(String server_type) {
        this.server_type = server_type;
    }

    @Override
    public String toString() {
        // Every field is wrapped in quotes, so a null field prints as 'null'. For example, with
        // only id set to "3", the output begins ServerItem{id='3', server_type='null'.
        return "ServerItem{" +
                "id='" + id + '\'' +
                ", server_type='" + server_type + '\'' +
                ", server='" + server + '\'' +
                ", server_name='" + server_name + '\'' +
                ", date_up='" + date_up + '\'' +
                ", active_ping='" + active_ping + '\'' +
                ", active_php='" + active_php + '\'' +
                ", active_mysql='" + active_mysql + '\'' +
                ", is_primary='" + is_primary + '\'' +
                '}';
    }
}
