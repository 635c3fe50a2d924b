/*
 * Groups a list of attendance records with two totals and the records for one check-in and one
 * check-out.
 */
package com.qualazo.neoTime.Models;

import java.util.ArrayList;
import java.util.List;

public class History {
    /**
     * Starts as an empty list, so reading it before any set gives no entries rather than null;
     * setAttendances swaps in the given list object itself.
     */
    public List<Attendances> attendances = new ArrayList<>();
    /**
     * Both totals start at 0 until set.
     */
    public double totalTime = 0;
    public double totalDays = 0;
    public Attendances checkin;
    public Attendances checkout;

    public List<Attendances> getAttendances() {
        return attendances;
    }

    public void setAttendances(List<Attendances> attendances) {
        this.attendances = attendances;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public double getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(double totalDays) {
        this.totalDays = totalDays;
    }

    public Attendances getCheckin() {
        return checkin;
    }
    public void setCheckin(Attendances checkin) {
        this.checkin = checkin;
    }

    public Attendances getCheckout() {
        return checkout;
    }
    public void setCheckout(Attendances checkout) {
        this.checkout = checkout;
    }
}
