/*
 * Holds the contents of one push message as a plain bean that Android can pass between components
 * inside a Parcel. The message covers notification text, sound and vibrate settings, an in-app
 * banner, a dialogue with yes and no buttons, and a redirect flag. writeToParcel flattens every
 * field into the Parcel in a fixed order. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two sequences must stay in step. Getters and setters only
 * read or assign a field and never check or convert a value.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable lets an instance travel in an Intent extra or a Bundle and be rebuilt on
 * the other side from the flat Parcel data.
 */
public class PushMessageItem implements Parcelable {

    /**
     * The framework looks up this public static field by the name CREATOR to rebuild instances, so
     * it must keep that name, stay static and stay public.
     */
    public static final Creator<PushMessageItem> CREATOR = new Creator<PushMessageItem>() {
        @Override
        public PushMessageItem createFromParcel(Parcel in) {
            // Delegates all decoding to the Parcel constructor, so the field order lives in one
            // place on the read side.
            return new PushMessageItem(in);
        }

        @Override
        public PushMessageItem[] newArray(int size) {
            // Returns an array of nulls; the framework fills the slots itself when it unparcels a
            // typed array.
            return new PushMessageItem[size];
        }
    };

    /**
     * Declared first but written and read last, after the redirect byte; declaration order has no
     * effect on the Parcel layout, only the order of calls in writeToParcel and the constructor
     * does.
     */
    private int notification_id;
    private String fcm_title;
    private String fcm_description;
    private String app_title;
    private String app_body;
    private String action;
    private String sound;
    private String vibrate;
    /**
     * A plain field whose name happens to start with getText, which is why its accessors come out
     * as getGetText_yes_btn and setGetText_yes_btn.
     */
    private String getText_yes_btn;
    private String getText_no_btn;
    private String text_yes_btn_action_data;
    private String gotoscreen;
    /**
     * This and the other int display fields travel as raw ints through writeInt and readInt;
     * nothing here restricts which values they may hold.
     */
    private int banner_inapp_display;
    private String banner_goto_type;
    private String banner_goto_value;
    private String banner_action_data;
    private int dialogue_display;
    private int dialogue_title_display;
    private String dialogue_title;
    private String dialogue_title_color;
    private int dialogue_desc_display;
    private String dialogue_desc;
    private String dialogue_desc_color;
    private int no_btn_display;
    private String no_btn_text;
    private String no_btn_color;
    private String no_btn_goto_type;
    private String no_btn_goto_value;
    private String no_btn_action_data;
    private int yes_btn_display;
    private String yes_btn_text;
    private String yes_btn_color;
    private String yes_btn_goto_type;
    private String yes_btn_goto_value;
    private String yes_btn_action_data;

    /**
     * The Parcel calls here carry no boolean, so this flag travels as a single byte, 1 for true
     * and 0 for false.
     */
    private boolean isRedirectPage;

    /**
     * Leaves every String null, every int 0 and the redirect flag false until setters fill them
     * in.
     */
    public PushMessageItem(){}

    /**
     * A Parcel stores no field names, only values in sequence, so each read must match the write
     * at the same position. Example: swapping the app_title and app_body reads would swap those
     * two texts after a round trip. Moving a readInt to a string's slot would misalign every value
     * after it.
     */
    protected PushMessageItem(Parcel in) {
        // readString returns null for a string that writeToParcel wrote as null, so unset text
        // fields survive the round trip as null.
        fcm_title = in.readString();
        fcm_description = in.readString();
        app_title = in.readString();
        app_body = in.readString();
        action = in.readString();
        sound = in.readString();
        vibrate = in.readString();
        getText_yes_btn = in.readString();
        getText_no_btn = in.readString();
        text_yes_btn_action_data = in.readString();
        gotoscreen = in.readString();
        // The first int in the stream sits between the gotoscreen and banner_goto_type strings,
        // exactly as writeToParcel places it.
        banner_inapp_display = in.readInt();
        banner_goto_type = in.readString();
        banner_goto_value = in.readString();
        banner_action_data = in.readString();
        dialogue_display = in.readInt();
        dialogue_title_display = in.readInt();
        dialogue_title = in.readString();
        dialogue_title_color = in.readString();
        dialogue_desc_display = in.readInt();
        dialogue_desc = in.readString();
        dialogue_desc_color = in.readString();
        no_btn_display = in.readInt();
        no_btn_text = in.readString();
        no_btn_color = in.readString();
        no_btn_goto_type = in.readString();
        no_btn_goto_value = in.readString();
        no_btn_action_data = in.readString();
        yes_btn_display = in.readInt();
        yes_btn_text = in.readString();
        yes_btn_color = in.readString();
        yes_btn_goto_type = in.readString();
        yes_btn_goto_value = in.readString();
        yes_btn_action_data = in.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        isRedirectPage = in.readByte() != 0;
        // Last value in the stream; a new field must be appended after this read and after the
        // matching write.
        notification_id = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened data holds no file descriptors, which fits a class made
        // only of strings, ints and one byte.
        return 0;
    }

    public String getAction() {
        return action;
    }

    public String getApp_body() {
        return app_body;
    }

    public String getApp_title() {
        return app_title;
    }

    public String getBanner_action_data() {
        return banner_action_data;
    }

    public String getBanner_goto_type() {
        return banner_goto_type;
    }

    public String getBanner_goto_value() {
        return banner_goto_value;
    }

    public int getBanner_inapp_display() {
        return banner_inapp_display;
    }

    public String getDialogue_desc() {
        return dialogue_desc;
    }

    public String getDialogue_desc_color() {
        return dialogue_desc_color;
    }

    public int getDialogue_desc_display() {
        return dialogue_desc_display;
    }

    public int getDialogue_display() {
        return dialogue_display;
    }

    public String getDialogue_title() {
        return dialogue_title;
    }

    public String getDialogue_title_color() {
        return dialogue_title_color;
    }

    public int getDialogue_title_display() {
        return dialogue_title_display;
    }

    public String getFcm_description() {
        return fcm_description;
    }

    public String getFcm_title() {
        return fcm_title;
    }

    /**
     * The doubled prefix comes from the field name itself, which already begins with getText.
     */
    public String getGetText_no_btn() {
        return getText_no_btn;
    }

    public String getGetText_yes_btn() {
        return getText_yes_btn;
    }

    public String getGotoscreen() {
        return gotoscreen;
    }

    public String getNo_btn_action_data() {
        return no_btn_action_data;
    }

    public String getNo_btn_color() {
        return no_btn_color;
    }

    public int getNo_btn_display() {
        return no_btn_display;
    }

    public String getNo_btn_goto_type() {
        return no_btn_goto_type;
    }

    public String getNo_btn_goto_value() {
        return no_btn_goto_value;
    }

    public String getNo_btn_text() {
        return no_btn_text;
    }

    public int getNotification_id() {
        return notification_id;
    }

    public String getSound() {
        return sound;
    }

    public String getText_yes_btn_action_data() {
        return text_yes_btn_action_data;
    }

    public String getVibrate() {
        return vibrate;
    }

    public String getYes_btn_action_data() {
        return yes_btn_action_data;
    }

    public String getYes_btn_color() {
        return yes_btn_color;
    }

    public int getYes_btn_display() {
        return yes_btn_display;
    }

    public String getYes_btn_goto_type() {
        return yes_btn_goto_type;
    }

    public String getYes_btn_goto_value() {
        return yes_btn_goto_value;
    }

    public String getYes_btn_text() {
        return yes_btn_text;
    }

    /**
     * The boolean getter keeps the field's is-prefix, while the matching setter is named
     * setRedirectPage.
     */
    public boolean isRedirectPage() {
        return isRedirectPage;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApp_body(String app_body) {
        this.app_body = app_body;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public void setBanner_action_data(String banner_action_data) {
        this.banner_action_data = banner_action_data;
    }

    public void setBanner_goto_type(String banner_goto_type) {
        this.banner_goto_type = banner_goto_type;
    }

    public void setBanner_goto_value(String banner_goto_value) {
        this.banner_goto_value = banner_goto_value;
    }

    public void setBanner_inapp_display(int banner_inapp_display) {
        this.banner_inapp_display = banner_inapp_display;
    }

    public void setDialogue_desc(String dialogue_desc) {
        this.dialogue_desc = dialogue_desc;
    }

    public void setDialogue_desc_color(String dialogue_desc_color) {
        this.dialogue_desc_color = dialogue_desc_color;
    }

    public void setDialogue_desc_display(int dialogue_desc_display) {
        this.dialogue_desc_display = dialogue_desc_display;
    }

    public void setDialogue_display(int dialogue_display) {
        this.dialogue_display = dialogue_display;
    }

    public void setDialogue_title(String dialogue_title) {
        this.dialogue_title = dialogue_title;
    }

    public void setDialogue_title_color(String dialogue_title_color) {
        this.dialogue_title_color = dialogue_title_color;
    }

    public void setDialogue_title_display(int dialogue_title_display) {
        this.dialogue_title_display = dialogue_title_display;
    }

    public void setFcm_description(String fcm_description) {
        this.fcm_description = fcm_description;
    }

    public void setFcm_title(String fcm_title) {
        this.fcm_title = fcm_title;
    }

    public void setGetText_no_btn(String getText_no_btn) {
        this.getText_no_btn = getText_no_btn;
    }

    public void setGetText_yes_btn(String getText_yes_btn) {
        this.getText_yes_btn = getText_yes_btn;
    }

    public void setGotoscreen(String gotoscreen) {
        this.gotoscreen = gotoscreen;
    }

    public void setNo_btn_action_data(String no_btn_action_data) {
        this.no_btn_action_data = no_btn_action_data;
    }

    public void setNo_btn_color(String no_btn_color) {
        this.no_btn_color = no_btn_color;
    }

    public void setNo_btn_display(int no_btn_display) {
        this.no_btn_display = no_btn_display;
    }

    public void setNo_btn_goto_type(String no_btn_goto_type) {
        this.no_btn_goto_type = no_btn_goto_type;
    }

    public void setNo_btn_goto_value(String no_btn_goto_value) {
        this.no_btn_goto_value = no_btn_goto_value;
    }

    public void setNo_btn_text(String no_btn_text) {
        this.no_btn_text = no_btn_text;
    }

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }

    /**
     * The parameter drops the is-prefix; the assignment still targets the isRedirectPage field.
     */
    public void setRedirectPage(boolean redirectPage) {
        isRedirectPage = redirectPage;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setText_yes_btn_action_data(String text_yes_btn_action_data) {
        this.text_yes_btn_action_data = text_yes_btn_action_data;
    }

    public void setVibrate(String vibrate) {
        this.vibrate = vibrate;
    }

    public void setYes_btn_action_data(String yes_btn_action_data) {
        this.yes_btn_action_data = yes_btn_action_data;
    }

    public void setYes_btn_color(String yes_btn_color) {
        this.yes_btn_color = yes_btn_color;
    }

    public void setYes_btn_display(int yes_btn_display) {
        this.yes_btn_display = yes_btn_display;
    }

    public void setYes_btn_goto_type(String yes_btn_goto_type) {
        this.yes_btn_goto_type = yes_btn_goto_type;
    }

    public void setYes_btn_goto_value(String yes_btn_goto_value) {
        this.yes_btn_goto_value = yes_btn_goto_value;
    }

    public void setYes_btn_text(String yes_btn_text) {
        this.yes_btn_text = yes_btn_text;
    }

    @Override
    public String toString() {
        // Prints fields in the same order as the Parcel layout but leaves out notification_id, so
        // two items that differ only in that id print the same. Null strings appear as the text
        // null inside quotes.
        return "PushMessageItem{" +
                "fcm_title='" + fcm_title + '\'' +
                ", fcm_description='" + fcm_description + '\'' +
                ", app_title='" + app_title + '\'' +
                ", app_body='" + app_body + '\'' +
                ", action='" + action + '\'' +
                ", sound='" + sound + '\'' +
                ", vibrate='" + vibrate + '\'' +
                ", getText_yes_btn='" + getText_yes_btn + '\'' +
                ", getText_no_btn='" + getText_no_btn + '\'' +
                ", text_yes_btn_action_data='" + text_yes_btn_action_data + '\'' +
                ", gotoscreen='" + gotoscreen + '\'' +
                ", banner_inapp_display=" + banner_inapp_display +
                ", banner_goto_type='" + banner_goto_type + '\'' +
                ", banner_goto_value='" + banner_goto_value + '\'' +
                ", banner_action_data='" + banner_action_data + '\'' +
                ", dialogue_display=" + dialogue_display +
                ", dialogue_title_display=" + dialogue_title_display +
                ", dialogue_title='" + dialogue_title + '\'' +
                ", dialogue_title_color='" + dialogue_title_color + '\'' +
                ", dialogue_desc_display=" + dialogue_desc_display +
                ", dialogue_desc='" + dialogue_desc + '\'' +
                ", dialogue_desc_color='" + dialogue_desc_color + '\'' +
                ", no_btn_display=" + no_btn_display +
                ", no_btn_text='" + no_btn_text + '\'' +
                ", no_btn_color='" + no_btn_color + '\'' +
                ", no_btn_goto_type='" + no_btn_goto_type + '\'' +
                ", no_btn_goto_value='" + no_btn_goto_value + '\'' +
                ", no_btn_action_data='" + no_btn_action_data + '\'' +
                ", yes_btn_display=" + yes_btn_display +
                ", yes_btn_text='" + yes_btn_text + '\'' +
                ", yes_btn_color='" + yes_btn_color + '\'' +
                ", yes_btn_goto_type='" + yes_btn_goto_type + '\'' +
                ", yes_btn_goto_value='" + yes_btn_goto_value + '\'' +
                ", yes_btn_action_data='" + yes_btn_action_data + '\'' +
                ", isRedirectPage=" + isRedirectPage +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an item built with the no-arg constructor can be parcelled
        // without setting every field first.
        dest.writeString(fcm_title);
        dest.writeString(fcm_description);
        dest.writeString(app_title);
        dest.writeString(app_body);
        dest.writeString(action);
        dest.writeString(sound);
        dest.writeString(vibrate);
        dest.writeString(getText_yes_btn);
        dest.writeString(getText_no_btn);
        dest.writeString(text_yes_btn_action_data);
        dest.writeString(gotoscreen);
        // Ints go in raw; the read side must use readInt at exactly this position.
        dest.writeInt(banner_inapp_display);
        dest.writeString(banner_goto_type);
        dest.writeString(banner_goto_value);
        dest.writeString(banner_action_data);
        dest.writeInt(dialogue_display);
        dest.writeInt(dialogue_title_display);
        dest.writeString(dialogue_title);
        dest.writeString(dialogue_title_color);
        dest.writeInt(dialogue_desc_display);
        dest.writeString(dialogue_desc);
        dest.writeString(dialogue_desc_color);
        dest.writeInt(no_btn_display);
        dest.writeString(no_btn_text);
        dest.writeString(no_btn_color);
        dest.writeString(no_btn_goto_type);
        dest.writeString(no_btn_goto_value);
        dest.writeString(no_btn_action_data);
        dest.writeInt(yes_btn_display);
        dest.writeString(yes_btn_text);
        dest.writeString(yes_btn_color);
        dest.writeString(yes_btn_goto_type);
        dest.writeString(yes_btn_goto_value);
        dest.writeString(yes_btn_action_data);
        // Encodes true as 1 and false as 0, matching the nonzero test on the read side.
        dest.writeByte((byte) (isRedirectPage ? 1 : 0));
        // Written last, mirroring the constructor's final read.
        dest.writeInt(notification_id);
    }
}
