/*
 * Holds one system message: ids, title, content, type, time, an unread count and a read flag, each
 * with a getter and setter.
 */
package com.tech.zkai.model;

/**
 * System message. noticeTime is epoch millis; unreadNum is filled by the latest-message answer.
 */
public class MessageSystem {

    private String messageId;
    private String houseId;
    private String title;
    private String content;
    private String messageType;
    /**
     * Primitive long, so a missing time reads as 0 rather than null, and readers cannot tell an
     * absent time from zero.
     */
    private long noticeTime;
    /**
     * Also stays 0 on any message whose answer carries no count.
     */
    private int unreadNum;
    /**
     * Primitive, so false until set; it holds only the value last set on this object.
     */
    private boolean read;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
