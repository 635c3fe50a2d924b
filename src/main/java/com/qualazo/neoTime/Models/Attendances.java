/*
 * Holds one attendance record: the user and company, a position, clock-in and clock-out times and
 * addresses, flags kept as strings, and hour and distance values. Every field is public and also
 * has a getter and setter, so callers can use either. Only the two clock-time setters do more than
 * assign: they ignore null.
 */
package com.qualazo.neoTime.Models;

import java.util.Date;

public class Attendances {
    public int id;
    public double latitude;
    public double longitude;
    public int user_id;
    public int company_id;
    public String late;
    public String half_day;
    public String working_from;
    public String clock_out_ip;
    public String clock_in_ip;
    public Date clock_in_time;
    public Date clock_out_time;
    /**
     * Kept as a String here, whereas ClockInOut holds its clock-in date as a Date, so moving a
     * value between the two needs a conversion.
     */
    public String clock_in_date;
    public double hour;
    public double distance;
    public boolean office_hours_passed;

    /**
     * Sets id, position and hour to zero explicitly; the other numbers are zero anyway, strings
     * and dates start null and office_hours_passed starts false, as Java does for fields.
     */
    public Attendances() {
        this.id = 0;
        this.latitude = 0;
        this.longitude = 0;
        this.hour = 0;
    }

    /**
     * Builds a record for a user at a position; company_id stays 0 and every string and date stays
     * null until set.
     */
    public Attendances(int user_id, double latitude, double longitude) {
        this.id = 0;
        this.distance = 0;
        this.hour = 0;
        this.user_id = user_id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getHour() {
        return hour;
    }
    public void setHour(double hour) {
        this.hour = hour;
    }

    public double getDistance() {
        return distance;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCompany_id() {
        return company_id;
    }
    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getLate() {
        return late;
    }
    public void setLate(String late) {
        this.late = late;
    }

    public String getHalf_day() {
        return half_day;
    }
    public void setHalf_day(String half_day) {
        this.half_day = half_day;
    }

    public String getWorking_from() {
        return working_from;
    }
    public void setWorking_from(String working_from) {
        this.working_from = working_from;
    }

    public String getClock_out_ip() {
        return clock_out_ip;
    }
    public void setClock_out_ip(String clock_out_ip) {
        this.clock_out_ip = clock_out_ip;
    }

    public String getClock_in_ip() {
        return clock_in_ip;
    }
    public void setClock_in_ip(String clock_in_ip) {
        this.clock_in_ip = clock_in_ip;
    }

    public boolean isOffice_hours_passed() { return office_hours_passed; }
    public void setOffice_hours_passed(boolean office_hours_passed) { this.office_hours_passed = office_hours_passed; }

    public Date getClock_in_time() {
        return clock_in_time;
    }
    public void setClock_in_time(Date clock_in_time) {
        // A null argument is ignored, so once a clock-in time is stored this setter cannot clear
        // it; only assigning the public field directly can.
        if (clock_in_time != null) {
            this.clock_in_time = clock_in_time;
        }
    }

    public Date getClock_out_time() {
        return clock_out_time;
    }
    public void setClock_out_time(Date clock_out_time) {
        // Same rule as clock-in: passing null keeps the earlier clock-out time.
        if (clock_out_time != null) {
            this.clock_out_time = clock_out_time;
        }
    }

    public String getClock_in_date() {
        return clock_in_date;
    }
    public void setClock_in_date(String clock_in_date) {
        this.clock_in_date = clock_in_date;
    }
}
