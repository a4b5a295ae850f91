package com.syratro.syratro.model;

/**
 * Complaint type. The first six fields are a row of the config database's complain_type table; the
 * complaint form fills complainTypeId, feedbackType and the three options before sending, and the
 * server's reply gives complain_id.
 */
public class ComplainTypeItem {

    private String id;
    private String ct_list;
    private String status_list;
    private String type_code;
    private String remark;
    private String screen_code;
    private String complainTypeId;
    private String feedbackType;
    private String firstOption;
    private String secondOption;
    private String thirdOption;
    private String complain_id;

    public String getComplainTypeId() {
        return complainTypeId;
    }

    public String getComplain_id() {
        return complain_id;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getFirstOption() {
        return firstOption;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getScreen_code() {
        return screen_code;
    }

    public String getSecondOption() {
        return secondOption;
    }

    public String getThirdOption() {
        return thirdOption;
    }

    public void setComplainTypeId(String complainTypeId) {
        this.complainTypeId = complainTypeId;
    }

    public void setCt_list(String ct_list) {
        this.ct_list = ct_list;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFirstOption(String firstOption) {
        this.firstOption = firstOption;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScreen_code(String screen_code) {
        this.screen_code = screen_code;
    }

    public void setSecondOption(String secondOption) {
        this.secondOption = secondOption;
    }

    public void setStatus_list(String status_list) {
        this.status_list = status_list;
    }

    public void setThirdOption(String thirdOption) {
        this.thirdOption = thirdOption;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    @Override
    public String toString() {
        return "ComplainTypeItem{" +
                "id='" + id + '\'' +
                ", ct_list='" + ct_list + '\'' +
                ", status_list='" + status_list + '\'' +
                ", type_code='" + type_code + '\'' +
                ", remark='" + remark + '\'' +
                ", screen_code='" + screen_code + '\'' +
                ", complainTypeId='" + complainTypeId + '\'' +
                ", feedbackType='" + feedbackType + '\'' +
                ", firstOption='" + firstOption + '\'' +
                ", secondOption='" + secondOption + '\'' +
                ", thirdOption='" + thirdOption + '\'' +
                ", complain_id='" + complain_id + '\'' +
                '}';
    }
}
