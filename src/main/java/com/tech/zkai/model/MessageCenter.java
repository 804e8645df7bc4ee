/*
 * Holds one message-centre row: title, type, creation time and content as text, plus a count. A
 * row comes from the five-argument constructor, or from the empty constructor followed by the
 * setters.
 */
package com.tech.zkai.model;

/**
 * One row of the message centre, built on the screen (not parsed).
 */
public class MessageCenter {

    private String title;
    private String titleType;
    private String creationTime;
    private String content;
    /**
     * Stays 0 when the no-argument constructor is used and setNumber is never called.
     */
    private int number;

    public MessageCenter() {
    }

    /**
     * Arguments go in field order; swapping two of the String arguments still compiles but puts
     * text in the wrong field.
     */
    public MessageCenter(String title, String titleType, String creationTime, String content, int number) {
        this.title = title;
        this.titleType = titleType;
        this.creationTime = creationTime;
        this.content = content;
        this.number = number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
