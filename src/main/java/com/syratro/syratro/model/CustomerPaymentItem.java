/*
 * Holds four boolean payment-method flags and the Date they were last updated, with getters,
 * setters and a toString. The flag setters never touch lastUpdateDate, so callers must update it
 * themselves when flags change.
 */
package com.syratro.syratro.model;

import java.util.Date;

public class CustomerPaymentItem {
  private Date lastUpdateDate;
  /**
   * All four flags default to false until set.
   */
  private boolean isOctopus;
  private boolean isPayme;
  private boolean isAlipay;
  private boolean isWechat;

  /**
   * Returns the stored Date instance itself, so changes to it alter this item.
   */
  public Date getLastUpdateDate() {
    return lastUpdateDate;
  }

  public boolean isAlipay() {
    return isAlipay;
  }

  public boolean isOctopus() {
    return isOctopus;
  }

  public boolean isPayme() {
    return isPayme;
  }

  public boolean isWechat() {
    return isWechat;
  }

  public void setAlipay(boolean alipay) {
    isAlipay = alipay;
  }

  public void setLastUpdateDate(Date lastUpdateDate) {
    this.lastUpdateDate = lastUpdateDate;
  }

  public void setOctopus(boolean octopus) {
    isOctopus = octopus;
  }

  public void setPayme(boolean payme) {
    isPayme = payme;
  }

  public void setWechat(boolean wechat) {
    isWechat = wechat;
  }

  @Override public String toString() {
    return "CustomerPaymentItem{"
        + "lastUpdateDate="
        + lastUpdateDate
        + ", isOctopus="
        + isOctopus
        + ", isPayme="
        + isPayme
        + ", isAlipay="
        + isAlipay
        + ", isWechat="
        + isWechat
        + '}';
  }
}
