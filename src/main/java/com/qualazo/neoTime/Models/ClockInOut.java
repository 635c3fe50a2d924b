/*
 * Holds a clock-in and clock-out record with no user or position: company, flag strings,
 * addresses, times, a clock-in date stored as a Date, and hour and distance values. Fields are
 * public, with getters and setters that only assign.
 */
package com.qualazo.neoTime.Models;

import java.util.Date;

public class ClockInOut {
    public int id;
    public int company_id;
    public String late;
    public String half_day;
    public String working_from;
    public String clock_out_ip;
    public String clock_in_ip;
    public Date clock_in_time;
    public Date clock_out_time;
    /**
     * A Date here, unlike Attendances where the same field is a String.
     */
    public Date clock_in_date;
    /**
     * hour and distance are stored as given; nothing in this class computes them from the clock
     * times.
     */
    public double hour;
    public double distance;
    public boolean office_hours_passed;

    /**
     * id, hour and distance are set to zero, which Java would do anyway; strings and dates start
     * null and office_hours_passed starts false.
     */
    public ClockInOut() {
        this.id = 0;
        this.hour = 0;
        this.distance = 0;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public double getDistance() {
        return distance;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isOffice_hours_passed() { return office_hours_passed; }
    public void setOffice_hours_passed(boolean office_hours_passed) { this.office_hours_passed = office_hours_passed; }

    public int getCompany_id() {
        return company_id;
    }
    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getClock_in_ip() {
        return clock_in_ip;
    }
    public void setClock_in_ip(String clock_in_ip) {
        this.clock_in_ip = clock_in_ip;
    }

    public String getClock_out_ip() {
        return clock_out_ip;
    }
    public void setClock_out_ip(String clock_out_ip) {
        this.clock_out_ip = clock_out_ip;
    }

    public String getHalf_day() {
        return half_day;
    }
    public void setHalf_day(String half_day) {
        this.half_day = half_day;
    }

    public String getLate() {
        return late;
    }
    public void setLate(String late) {
        this.late = late;
    }

    public Date getClock_in_date() {
        return clock_in_date;
    }
    public void setClock_in_date(Date clock_in_date) {
        this.clock_in_date = clock_in_date;
    }

    public String getWorking_from() {
        return working_from;
    }
    public void setWorking_from(String working_from) {
        this.working_from = working_from;
    }

    public Date getClock_in_time() {
        return clock_in_time;
    }
    /**
     * Unlike Attendances, this setter stores null as given, so calling it with null clears a time
     * already set.
     */
    public void setClock_in_time(Date clock_in_time) {
        this.clock_in_time = clock_in_time;
    }

    public Date getClock_out_time() {
        return clock_out_time;
    }
    /**
     * Null clears the clock-out time here, whereas Attendances keeps the old value.
     */
    public void setClock_out_time(Date clock_out_time) {
        this.clock_out_time = clock_out_time;
    }

    public double getHour() {
        return hour;
    }
    public void setHour(double hour) {
        this.hour = hour;
    }
}
