/*
 * Holds one hotline record as strings and picks a phone number from it on demand. getTel parses
 * the JSON array text in tel_list into HotlineDetailItem entries and keeps the last entry whose
 * start and end times contain the current time from DateUtils. It then returns one random number
 * from that entry's comma-separated list, or from the first entry's list when no window matches.
 * The other members only store or return their values, without checks.
 */
package com.syratro.syratro.model;

import app.helper.AppLogger;
import app.helper.DateUtils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

import app.resources2.DateFormats;

public class HotlineItem {

    private String id;
    private String city_id;
    private String app;
    private String ct;
    private String team;
    /**
     * Raw JSON array text that getTel parses afresh on each call; no parsed result is kept.
     */
    private String tel_list;
    private String image;
    private String lang_desc;
    private String country_code;

    public String getApp() {
        return app;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCt() {
        return ct;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLang_desc() {
        return lang_desc;
    }

    public String getTeam() {
        return team;
    }

    public String getTel() {

        String telStr = null;


        try {
            // The text goes through JSONArray and back to a string before Gson reads it, so a
            // malformed tel_list throws here, lands in the catch, and getTel returns null.
            JSONArray json_telList = new JSONArray(getTel_list());

            List<HotlineDetailItem> telList = DateFormats.GSON.fromJson(json_telList.toString(),
                    new TypeToken<ArrayList<HotlineDetailItem>>() {
                    }.getType());

            // A null or empty list skips all selection, and getTel returns null.
            if(telList != null && telList.size() != 0) {

                HotlineDetailItem timeRangeItem = null;
                for (HotlineDetailItem it : telList) {
                    // An entry missing either time bound is never a window match, but the fallback
                    // below can still use it if it is the first entry.
                    if(!TextUtils.isEmpty(it.getTime_start()) &&
                            !TextUtils.isEmpty(it.getTime_end())
                            ) {
                        String[] startTimeSplit = it.getTime_start().split(":");
                        String[] endTimeSplit = it.getTime_end().split(":");

                        Calendar serverDateCalendar = Calendar.getInstance();
                        serverDateCalendar.setTime(DateUtils.getInstance().getServerNow());

                        //convert formatted startTime & endTime to int

                        int startTime = Integer.parseInt(startTimeSplit[0] + startTimeSplit[1]);
                        int endTime = Integer.parseInt(endTimeSplit[0] + endTimeSplit[1]);
                        // Times become HHMM integers: "09:30" splits into "09" and "30", which
                        // join and parse to 930, and a server time of 14:05 becomes 14 plus the
                        // zero-padded "05", giving 1405. A time without a colon throws at the
                        // split index and getTel returns null.
                        int serverTime = Integer.parseInt(String.valueOf(
                                serverDateCalendar.get(Calendar.HOUR_OF_DAY) +
                                String.format("%02d", serverDateCalendar.get(Calendar.MINUTE))));

                        AppLogger.getInstance().log("Range " + startTime + " " + serverTime + " " +
                                endTime);

                        // Bounds are inclusive: with a window of 08:00 to 20:00, 800 <= 1405 <=
                        // 2000 matches. The loop does not stop, so a later matching entry replaces
                        // an earlier one.
                        if (startTime <= serverTime && serverTime <= endTime) {
                            timeRangeItem = it;
                            AppLogger.getInstance().log("timeRangeItem " + timeRangeItem);
                        }
                    }
                }

                if(timeRangeItem != null) {
                    String[] tels = timeRangeItem.getTel().split(",");
                    // Each number in the list is equally likely, so "111,222" returns either one
                    // half of the time.
                    telStr = tels[new Random().nextInt(tels.length)];
                } else {

                    // No window matched, so the first entry's numbers are used whatever its times
                    // are.
                    String[] tels = telList.get(0).getTel().split(",");

                    //random one phone number
                    telStr = tels[new Random().nextInt(tels.length)];

                }
            }
        } catch (Exception e) {
            // Any parse, format or null failure is only printed, and callers get the current
            // telStr, which is null in every case shown.
            e.printStackTrace();
        }
        return telStr;
    }

    public String getTel_list() {
        return tel_list;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLang_desc(String lang_desc) {
        this.lang_desc = lang_desc;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTel_list(String tel_list) {
        this.tel_list = tel_list;
    }

    @Override
    public String toString() {
        return "HotlineItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", app='" + app + '\'' +
                ", ct='" + ct + '\'' +
                ", team='" + team + '\'' +
                ", tel_list='" + tel_list + '\'' +
                ", image='" + image + '\'' +
                ", lang_desc='" + lang_desc + '\'' +
                ", country_code='" + country_code + '\'' +
                '}';
    }
}
