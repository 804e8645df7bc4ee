/*
 * Plain mutable record of one list row, filled field by field through setters with no checks;
 * every string starts null and checked starts false until set.
 */
package com.tech.zkai.widget.sideBer;

/** A row of the A-Z indexed list: caption, index letter (alpha) and a checked flag. */
public class ListItem {

    private String id;
    private String caption;
    private String ncaption;
    private String ncaption2;
    private String status;
    private String tempInfo;
    private String mobile;
    /**
     * Holds whatever string the caller passes; nothing here limits it to a single letter or to
     * upper case.
     */
    private String alpha;
    private boolean checked;

    public void setId(String id) { this.id = id; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public void setNcaption(String ncaption) { this.ncaption = ncaption; }
    public void setNcaption2(String ncaption2) { this.ncaption2 = ncaption2; }
    public void setStatus(String status) { this.status = status; }
    public void setTempInfo(String tempInfo) { this.tempInfo = tempInfo; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAlpha() { return alpha; }
    public void setAlpha(String alpha) { this.alpha = alpha; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
