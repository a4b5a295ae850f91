package com.syratro.syratro.model;

/**
 * Section header row of a list: its title and the optional text on the right.
 */
public class TitleItem {

    private String leftTitle;
    private String rightTitle;

    public TitleItem() {
    }

    public TitleItem(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public TitleItem(String leftTitle, String rightTitle) {
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    @Override
    public String toString() {
        return "TitleItem{" +
                "leftTitle='" + leftTitle + '\'' +
                ", rightTitle='" + rightTitle + '\'' +
                '}';
    }
}
