/*
 * Holds one customer's account and session data as plain mutable fields. Each field is read and
 * written through its own getter and setter, with no validation or defaulting. Nothing in the
 * class fixes an order of calls: any field may be set at any time, unset references stay null and
 * the numeric fields stay 0. The user options travel as a list of UserOptionItem, and toString
 * renders the scalar fields as text.
 */
package com.teldevik.syratro.model;

import java.util.List;

public class CustomerItem {
    /**
     * mobileVerified is kept as a String rather than a boolean, so callers compare its text
     * themselves; it holds whatever the setter last received.
     */
    private String email, did, mobileVerified, telNumber;
    /**
     * Held by reference: getUserOptionList returns this same list and setUserOptionList stores the
     * caller's list without copying, so a change made through either side is seen by both.
     */
    private List<UserOptionItem> userOptionList;
    private String cityId, trafficDesc, trafficDescHtml, appVersion, configVersion;
    /**
     * A long rather than a String like its neighbours, so it reads 0 until setTimeGapOffset is
     * called.
     */
    private long timeGapOffset;
    /**
     * Both counters default to 0, and their setters accept any int, negatives included.
     */
    private int countBookings, countTrials;

    public String getAppVersion() {
        return appVersion;
    }

    public String getCityId() {
        return cityId;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public int getCountBookings() {
        return countBookings;
    }

    public int getCountTrials() {
        return countTrials;
    }

    public String getDid() {
        return did;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileVerified() {
        return mobileVerified;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public long getTimeGapOffset() {
        return timeGapOffset;
    }

    public String getTrafficDesc() {
        return trafficDesc;
    }

    public String getTrafficDescHtml() {
        return trafficDescHtml;
    }

    public List<UserOptionItem> getUserOptionList() {
        return userOptionList;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public void setCountBookings(int countBookings) {
        this.countBookings = countBookings;
    }

    public void setCountTrials(int countTrials) {
        this.countTrials = countTrials;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileVerified(String mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public void setTimeGapOffset(long timeGapOffset) {
        this.timeGapOffset = timeGapOffset;
    }

    public void setTrafficDesc(String trafficDesc) {
        this.trafficDesc = trafficDesc;
    }

    public void setTrafficDescHtml(String trafficDescHtml) {
        this.trafficDescHtml = trafficDescHtml;
    }

    public void setUserOptionList(List<UserOptionItem> userOptionList) {
        this.userOptionList = userOptionList;
    }

    @Override
    public String toString() {
        // Lists every field except userOptionList. A null String prints as the text null inside
        // the quotes, e.g. email='null'.
        return "CustomerItem{" +
                "email='" + email + '\'' +
                ", did='" + did + '\'' +
                ", timeGapOffset=" + timeGapOffset +
                ", mobileVerified='" + mobileVerified + '\'' +
                ", countBookings=" + countBookings +
                ", countTrials=" + countTrials +
                ", telNumber='" + telNumber + '\'' +
                ", trafficDesc='" + trafficDesc + '\'' +
                ", trafficDescHtml='" + trafficDescHtml + '\'' +
                ", cityId='" + cityId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", configVersion='" + configVersion + '\'' +
                '}';
    }
}
