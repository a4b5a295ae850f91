/*
 * Holds one wallet transaction record, mostly as text plus two Date values, and moves it through
 * Android Parcels. writeToParcel and the Parcel constructor must visit the fields in the same
 * order. Dates travel as millisecond longs, with -1 standing for null.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WalletTranItem implements Parcelable {


    private String id;
    private String uid;
    private String bid;
    private String tran_id;
    private String currency_id;
    private String action;
    private String status;
    /**
     * Amounts stay as the text they were given; nothing in this class parses or rounds them.
     */
    private String amount;
    private String amount0;
    /**
     * Either Date may be null; in the Parcel form null is encoded as -1, not as a separate flag.
     */
    private Date date_cr;
    private Date date_done;
    private String nature;

    public WalletTranItem() {
    }

    /**
     * Reads follow writeToParcel exactly, and each date takes one long. A read out of order would
     * shift every later field.
     */
    protected WalletTranItem(Parcel in) {
        id = in.readString();
        uid = in.readString();
        bid = in.readString();
        tran_id = in.readString();
        currency_id = in.readString();
        action = in.readString();
        status = in.readString();
        amount = in.readString();
        amount0 = in.readString();
        long dateCrMillis = in.readLong();
        // A read of -1 leaves the field null, so a Date exactly -1 ms from the epoch also comes
        // back null. Any other value, such as 0 for the epoch itself, is restored as a Date.
        if (dateCrMillis != -1) {
            date_cr = new Date(dateCrMillis);
        }
        long dateDoneMillis = in.readLong();
        if (dateDoneMillis != -1) {
            date_done = new Date(dateDoneMillis);
        }
        nature = in.readString();
    }

    /**
     * Required by the Parcelable mechanism; createFromParcel uses the protected constructor and
     * newArray returns an array of nulls.
     */
    public static final Creator<WalletTranItem> CREATOR = new Creator<WalletTranItem>() {
        @Override
        public WalletTranItem createFromParcel(Parcel in) {
            return new WalletTranItem(in);
        }

        @Override
        public WalletTranItem[] newArray(int size) {
            return new WalletTranItem[size];
        }
    };

    public String getAction() {
        return action;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount0() {
        return amount0;
    }

    public String getBid() {
        return bid;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so a caller who changes it changes this
     * item too.
     */
    public Date getDate_cr() {
        return date_cr;
    }

    public Date getDate_done() {
        return date_done;
    }

    public String getId() {
        return id;
    }

    public String getNature() {
        return nature;
    }

    public String getStatus() {
        return status;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getUid() {
        return uid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmount0(String amount0) {
        this.amount0 = amount0;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public void setDate_cr(Date date_cr) {
        this.date_cr = date_cr;
    }

    public void setDate_done(Date date_done) {
        this.date_done = date_done;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTran_id(String tran_id) {
        this.tran_id = tran_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "WalletTranItem{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", bid='" + bid + '\'' +
                ", tran_id='" + tran_id + '\'' +
                ", currency_id='" + currency_id + '\'' +
                ", action='" + action + '\'' +
                ", status='" + status + '\'' +
                ", amount='" + amount + '\'' +
                ", amount0='" + amount0 + '\'' +
                ", date_cr=" + date_cr +
                ", date_done=" + date_done +
                ", nature='" + nature + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(bid);
        dest.writeString(tran_id);
        dest.writeString(currency_id);
        dest.writeString(action);
        dest.writeString(status);
        dest.writeString(amount);
        dest.writeString(amount0);
        // Writing -1 for a null Date means the reader always finds exactly one long here, so later
        // fields keep their positions whether or not the dates are set.
        dest.writeLong(date_cr != null ? date_cr.getTime() : -1); // 转换为毫秒级时间戳
        dest.writeLong(date_done != null ? date_done.getTime() : -1); // 转换为毫秒级时间戳
        dest.writeString(nature);
    }
}
