/*
 * Plain record of a user's build room: owner id, name, two step strings, a change timestamp, and
 * creation and update dates. Fields are set and read through accessors with no checks or
 * conversion, and toString prints every field.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

public class BuildRoom {
    /**
     * These are boxed types, so any of them can be null, and unboxing a null into int or long
     * throws NullPointerException.
     */
    private Integer id;
    private Integer userId;
    private String roomName;
    /**
     * Both step fields are kept as raw strings; nothing here parses them or links them to each
     * other.
     */
    private String historySteps;
    private String currentSteps;
    private Long lastModified;
    private Date createdAt;
    private Date updatedAt;

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this room;
     * the Date setters likewise keep the caller's object.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCurrentSteps() {
        return currentSteps;
    }

    public String getHistorySteps() {
        return historySteps;
    }

    public Integer getId() {
        return id;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public String getRoomName() {
        return roomName;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentSteps(String currentSteps) {
        this.currentSteps = currentSteps;
    }

    public void setHistorySteps(String historySteps) {
        this.historySteps = historySteps;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Wraps string fields in single quotes without escaping, so a null name prints as
     * roomName='null'.
     */
    @Override
    public String toString() {
        return "BuildRoom{" +
                "id=" + id +
                ", userId=" + userId +
                ", roomName='" + roomName + '\'' +
                ", historySteps='" + historySteps + '\'' +
                ", currentSteps='" + currentSteps + '\'' +
                ", lastModified=" + lastModified +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                '}';
    }
}
