package com.tech.zkai.model;

/**
 * A house, building or unit name in the room-binding lists; sortLetters is its pinyin initial.
 */
public class BingRoomBean {

    private String name;
    private boolean checked;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
