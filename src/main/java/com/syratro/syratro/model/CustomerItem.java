/*
 * Groups one customer's id, tokens, phone, city and language values together with lists of option,
 * auth, favourite-address and nearby-address items, a LocationItem and a long nextSendGpsTime.
 * Only accessors are present, and no field is computed from another. Lists and the location are
 * stored and returned by reference, so a caller's later edits show up here. Unlike the AddressItem
 * entries it holds, this class is not Parcelable.
 */
package com.syratro.syratro.model;

import java.util.List;

public class CustomerItem {
  private String id;
  private String fcmToken;

  private String accessToken;
  /**
   * Not linked to accessToken in this class; setting one leaves the other unchanged.
   */
  private String encryptAccessToken;

  /**
   * Stored as a String rather than a boolean, so any comparison is up to callers.
   */
  private String mobileVerified;
  private String tel;
  private String cityId;
  private String languageId;
  private String languageCode;
  /**
   * Each list stays null until its setter runs; nothing defaults it to an empty list.
   */
  private List<UserOptionItem> userOptionList;
  private List<UserAuthItem> userAuthList;
  /**
   * The favourite and nearby lists share the AddressItem type but are separate references.
   */
  private List<AddressItem> addressFavouriteList;
  private List<AddressItem> nearbyList;
  private LocationItem userLocationItem;
  /**
   * Primitive long, so it reads 0 until set.
   */
  private long nextSendGpsTime;

  public String getAccessToken() {
    return accessToken;
  }

  /**
   * Returns the stored list itself, not a copy.
   */
  public List<AddressItem> getAddressFavouriteList() {
    return addressFavouriteList;
  }

  public String getCityId() {
    return cityId;
  }

  public String getEncryptAccessToken() {
    return encryptAccessToken;
  }

  public String getFcmToken() {
    return fcmToken;
  }

  public String getId() {
    return id;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  public String getLanguageId() {
    return languageId;
  }

  public String getMobileVerified() {
    return mobileVerified;
  }

  public List<AddressItem> getNearbyList() {
    return nearbyList;
  }

  public String getTel() {
    return tel;
  }

  public List<UserAuthItem> getUserAuthList() {
    return userAuthList;
  }

  public List<UserOptionItem> getUserOptionList() {
    return userOptionList;
  }

  public LocationItem getUserLocationItem() {
    return userLocationItem;
  }

  public long getNextSendGpsTime() {
    return nextSendGpsTime;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAddressFavouriteList(List<AddressItem> addressFavouriteList) {
    this.addressFavouriteList = addressFavouriteList;
  }

  public void setCityId(String cityId) {
    this.cityId = cityId;
  }

  public void setEncryptAccessToken(String encryptAccessToken) {
    this.encryptAccessToken = encryptAccessToken;
  }

  public void setFcmToken(String fcmToken) {
    this.fcmToken = fcmToken;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  public void setLanguageId(String languageId) {
    this.languageId = languageId;
  }

  public void setMobileVerified(String mobileVerified) {
    this.mobileVerified = mobileVerified;
  }

  public void setNearbyList(List<AddressItem> nearbyList) {
    this.nearbyList = nearbyList;
  }

  public void setTel(String tel) {
    this.tel = tel;
  }

  public void setUserAuthList(List<UserAuthItem> userAuthList) {
    this.userAuthList = userAuthList;
  }

  public void setUserOptionList(List<UserOptionItem> userOptionList) {
    this.userOptionList = userOptionList;
  }

  public void setUserLocationItem(LocationItem userLocationItem) {
    this.userLocationItem = userLocationItem;
  }

  public void setNextSendGpsTime(long nextSendGpsTime) {
    this.nextSendGpsTime = nextSendGpsTime;
  }

  /**
   * Omits encryptAccessToken, userLocationItem and nextSendGpsTime. Each list prints through its
   * elements' own toString, so AddressItem entries expand in full.
   */
  @Override public String toString() {
    return "CustomerItem{"
        + "id='"
        + id
        + '\''
        + ", fcmToken='"
        + fcmToken
        + '\''
        + ", accessToken='"
        + accessToken
        + '\''
        + ", mobileVerified='"
        + mobileVerified
        + '\''
        + ", tel='"
        + tel
        + '\''
        + ", cityId='"
        + cityId
        + '\''
        + ", languageId='"
        + languageId
        + '\''
        + ", languageCode='"
        + languageCode
        + '\''
        + ", userOptionList="
        + userOptionList
        + ", userAuthList="
        + userAuthList
        + ", addressFavouriteList="
        + addressFavouriteList
        + ", nearbyList="
        + nearbyList
        + '}';
  }
}
