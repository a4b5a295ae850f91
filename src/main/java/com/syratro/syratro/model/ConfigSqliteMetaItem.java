/*
 * Plain holder for a checksum string, a Date and a download URL string, with accessors and a
 * toString for logging. It implements neither Parcelable nor Serializable, so it cannot go into an
 * Android Bundle as it is.
 */
package com.syratro.syratro.model;

import java.util.Date;

public class ConfigSqliteMetaItem {
  private String checksum;
  /**
   * The getter returns this same mutable Date instance, so changing it changes the stored value.
   */
  private Date date_up;
  private String download_url;

  public String getChecksum() {
    return checksum;
  }

  public Date getDate_up() {
    return date_up;
  }

  public String getDownload_url() {
    return download_url;
  }

  public void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  public void setDate_up(Date date_up) {
    this.date_up = date_up;
  }

  public void setDownload_url(String download_url) {
    this.download_url = download_url;
  }

  @Override public String toString() {
    return "ConfigSqliteMetaItem{"
        + "checksum='"
        + checksum
        + '\''
        + ", date_up="
        + date_up
        + ", download_url='"
        + download_url
        + '\''
        + '}';
  }
}
