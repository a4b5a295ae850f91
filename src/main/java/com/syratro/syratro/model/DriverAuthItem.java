/*
 * Holds four strings, id, auth_type, auth_id and driver_misc, with plain accessors and a toString
 * that prints all four.
 */
package com.syratro.syratro.model;

public class DriverAuthItem {
  private String id;
  private String auth_type;
  private String auth_id;
  private String driver_misc;

  /**
   * Leaves all four fields null until the setters fill them.
   */
  public DriverAuthItem() {
  }

  /**
   Creates an item with only auth_type set.
   */
  public DriverAuthItem(String auth_type) {
    this.auth_type = auth_type;
  }

  public String getAuth_id() {
    return auth_id;
  }

  public String getAuth_type() {
    return auth_type;
  }

  public String getDriver_misc() {
    return driver_misc;
  }

  public String getId() {
    return id;
  }

  public void setAuth_id(String auth_id) {
    this.auth_id = auth_id;
  }

  public void setAuth_type(String auth_type) {
    this.auth_type = auth_type;
  }

  public void setDriver_misc(String driver_misc) {
    this.driver_misc = driver_misc;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override public String toString() {
    return "DriverAuthItem{"
        + "id='"
        + id
        + '\''
        + ", auth_type='"
        + auth_type
        + '\''
        + ", auth_id='"
        + auth_id
        + '\''
        + ", driver_misc='"
        + driver_misc
        + '\''
        + '}';
  }
}
