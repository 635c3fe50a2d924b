package com.qualazo.neoTime.Models;

/**
 * Company notice. priority, type and status are ints; createdDate is shown as the server sends
 * it. Strings start null and the ints 0.
 */
public class Notice {
    public int id;
    public String title;
    public String contents;
    public int priority;
    public int type;
    public int status;
    public String createdDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }
    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getPriority() {
        return priority;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
