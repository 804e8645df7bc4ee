/*
 * One room choice in the binding list: its id and name with a checked flag.
 */
package com.tech.zkai.model;

/**
 * A room in the room-binding list, from data.rooms.
 */
public class Room {

    private String roomId;
    private String roomName;
    /**
     * Primitive, so a room starts unchecked until setChecked is called.
     */
    private boolean checked;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
