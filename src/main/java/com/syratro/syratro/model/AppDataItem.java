package com.syratro.syratro.model;

import java.util.List;

/**
 * Data of the running app kept in AppState: the gap between server and device clocks (ms), the time
 * of the next GPS report (ms), the user's last location and the server's banners.
 */
public class AppDataItem {

    private long timeGapOffset;
    private long nextSendGpsTime;
    private LocationItem userLocationItem;
    private List<UserAppBannerItem> userAppBannerItem;

    public long getNextSendGpsTime() {
        return nextSendGpsTime;
    }

    public long getTimeGapOffset() {
        return timeGapOffset;
    }

    public List<UserAppBannerItem> getUserAppBannerItem() {
        return userAppBannerItem;
    }

    public LocationItem getUserLocationItem() {
        return userLocationItem;
    }

    public void setNextSendGpsTime(long nextSendGpsTime) {
        this.nextSendGpsTime = nextSendGpsTime;
    }

    public void setTimeGapOffset(long timeGapOffset) {
        this.timeGapOffset = timeGapOffset;
    }

    public void setUserAppBannerItem(List<UserAppBannerItem> userAppBannerItem) {
        this.userAppBannerItem = userAppBannerItem;
    }

    public void setUserLocationItem(LocationItem userLocationItem) {
        this.userLocationItem = userLocationItem;
    }

    @Override
    public String toString() {
        return "AppDataItem{" +
                "timeGapOffset=" + timeGapOffset +
                ", nextSendGpsTime=" + nextSendGpsTime +
                ", userLocationItem=" + userLocationItem +
                ", userAppBannerItem=" + userAppBannerItem +
                '}';
    }
}
