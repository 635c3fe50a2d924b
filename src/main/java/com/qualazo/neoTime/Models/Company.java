/*
 * Holds one company's fields as public members with getters, and with setters only for the fields
 * that can be edited. Name, address, coordinates and status have both. lockId, last_login, contact
 * details and image URLs are read-only here except through the public fields. lockData and lockMac
 * default to "", unlike the other strings.
 */
package com.qualazo.neoTime.Models;

/**
 * The member's company. lockData and lockMac start as "" because the lock step calls isEmpty on
 * them without a null check; every other string starts null, id and coordinates 0. status is a
 * text such as "active".
 */
public class Company {
    /**
     * id has no setter, so it is set only through the public field.
     */
    public int id;
    public String company_name;
    public String address;
    /**
     * latitude and longitude are plain doubles, so a company without a position reads as 0.0, 0.0
     * rather than null.
     */
    public double latitude;
    public double longitude;
    public String status;
    /**
     * lockId has a getter only and, unlike lockData and lockMac, starts null.
     */
    public String lockId;
    public String lockData = "";
    public String lockMac = "";
    public String last_login;
    public String company_phone;
    public String company_email;
    public String login_background_url;
    public String logo_url;

    public int getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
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

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getLockId() {
        return lockId;
    }

    public String getLockData() {
        return lockData;
    }
    public void setLockData(String lockData) {
        this.lockData = lockData;
    }

    public String getLockMac() {
        return lockMac;
    }
    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public String getCompany_email() {
        return company_email;
    }

    public String getLogin_background_url() {
        return login_background_url;
    }

    public String getLogo_url() {
        return logo_url;
    }
}
