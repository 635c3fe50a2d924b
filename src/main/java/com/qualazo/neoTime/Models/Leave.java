/*
 * Holds one leave request as public fields. Every field except id and code has a setter, so the
 * date range, reason, status, day count and feedback can all be changed in place.
 */
package com.qualazo.neoTime.Models;

/**
 * Leave request. fromDate and toDate are "yyyy-MM-dd HH:mm" strings. status is 0 waiting, 1
 * approved, anything else refused. Strings start null, id, status and days 0.
 */
public class Leave {
    /**
     * id and code have getters only and are set through the public fields.
     */
    public int id;
    public String code;
    public String fromDate;
    public String toDate;
    public String reason;
    public int status;
    /**
     * days is a double, so fractional day counts are kept.
     */
    public double days;
    /**
     * feedback is a free text string and starts null.
     */
    public String feedback;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getFromDate() {
        return fromDate;
    }
    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public double getDays() {
        return days;
    }
    public void setDays(double days) {
        this.days = days;
    }

    public String getFeedback() {
        return feedback;
    }
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
