package com.qualazo.neoTime.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * A task of the member. status and start_date start as "" and users as an empty list, because
 * the task list reads them without a null check; every other string starts null. Dates are
 * "yyyy-MM-dd HH:mm:ss" strings and project is the project's name.
 */
public class Tasks {
    public int id;
    public String code;
    public String heading;
    public String description;
    public String status = "";
    public int priority;
    public String start_date = "";
    public String due_date;
    public String remark;
    public String files;
    public String project;
    public int companyId;
    public List<Member> users = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getHeading() {
        return heading;
    }
    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStart_date() {
        return start_date;
    }
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getDue_date() {
        return due_date;
    }

    /**
     * The due date under the name the task form uses.
     */
    public String getFinishedDate() {
        return due_date;
    }
    public void setFinishedDate(String finishedDate) {
        this.due_date = finishedDate;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFiles() {
        return files;
    }
    public void setFiles(String files) {
        this.files = files;
    }

    public String getProject() {
        return project;
    }

    public int getCompanyId() {
        return companyId;
    }
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public List<Member> getUsers() {
        return users;
    }
}
