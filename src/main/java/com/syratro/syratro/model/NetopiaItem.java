/*
 * Holds three strings and a back-navigation flag, and carries them between Android components as a
 * Parcelable. The CREATOR rebuilds an instance through the protected Parcel constructor, which
 * must read values in exactly the order writeToParcel writes them.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NetopiaItem implements Parcelable {
    private String bid;
    private String env_key;
    private String data;
    private boolean isBackHistoryPage;

    /**
     * The framework looks up this static field by name to recreate single instances and arrays
     * when unparceling.
     */
    public static final Creator<NetopiaItem> CREATOR = new Creator<NetopiaItem>() {
        @Override
        public NetopiaItem createFromParcel(Parcel in) {
            return new NetopiaItem(in);
        }

        @Override
        public NetopiaItem[] newArray(int size) {
            return new NetopiaItem[size];
        }
    };

    public NetopiaItem() {
    }

    /**
     * Reads bid, env_key, data and then one byte, the same order writeToParcel uses; a new field
     * must go at the same position in both methods, or later values are read from the wrong slots.
     */
    protected NetopiaItem(Parcel in) {
        bid = in.readString();
        env_key = in.readString();
        data = in.readString();
        // Any non-zero byte becomes true and zero becomes false.
        isBackHistoryPage = in.readByte() != 0;
    }

    public String getBid() {
        return bid;
    }

    public String getData() {
        return data;
    }

    public String getEnv_key() {
        return env_key;
    }

    public boolean isBackHistoryPage() {
        return isBackHistoryPage;
    }

    public void setBackHistoryPage(boolean backHistoryPage) {
        isBackHistoryPage = backHistoryPage;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnv_key(String env_key) {
        this.env_key = env_key;
    }

    @Override
    public String toString() {
        return "NetopiaItem{" +
                "bid='" + bid + '\'' +
                ", env_key='" + env_key + '\'' +
                ", data='" + data + '\'' +
                ", isBackHistoryPage=" + isBackHistoryPage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(env_key);
        dest.writeString(data);
        // Writes 1 for true and 0 for false, the encoding the Parcel constructor decodes.
        dest.writeByte((byte) (isBackHistoryPage ? 1 : 0));
    }
}
