/*
 * Holds one position fix (speed, altitude, bearing, time, accuracy, provider) plus app fields for
 * an id, route, saved flag, creation date and distance. It is built from raw values or from an
 * Android Location, and ToLocation turns it back into a Location carrying only the fix fields.
 */
package com.qualazo.neoTime.Models;

import android.location.Location;

public class Locations {
    public long id;
    public int routingId;
    public boolean isSave;
    public double mLatitude;
    public double mLongitude;
    public float mSpeed;
    public double mAltitude;
    public float mBearing;
    public long mTime;
    public float mAccuracy;
    public String mProvider;
    public String createdDate;

    /**
     * Set to 0 by the two value constructors; ToLocation does not carry it, nor id, routingId,
     * isSave or createdDate.
     */
    public double mDistance;

    /**
     * Only routingId is set; coordinates, time and the rest take Java defaults, and createdDate
     * and mProvider stay null.
     */
    public Locations() {
        this.routingId = 0;
    }

    /**
     * Arguments come as latitude, longitude, speed, time, bearing, altitude, accuracy, provider,
     * an order unlike the fields, so swapping two floats still compiles. Altitude arrives as a
     * float and is widened to the double field. isSave is cleared and createdDate set to an empty
     * string.
     */
    public Locations(double latitude, double longitude, float speed, long time, float bearing, float altitude, float accuracy, String provider){
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mAccuracy = accuracy;
        this.mAltitude = altitude;
        this.mProvider = provider;
        this.mBearing = bearing;
        this.mSpeed = speed;
        this.mTime = time;
        this.mDistance = 0;
        this.isSave = false;
        this.createdDate = "";
    }

    /**
     * Copies each fix field from the given Location, which must not be null. Here createdDate
     * stays null instead of empty, so code reading it must handle both cases.
     */
    public Locations(Location location){
        this.mLatitude = location.getLatitude();
        this.mLongitude = location.getLongitude();
        this.mAccuracy = location.getAccuracy();
        this.mAltitude = location.getAltitude();
        this.mProvider = location.getProvider();
        this.mBearing = location.getBearing();
        this.mSpeed = location.getSpeed();
        this.mTime = location.getTime();
        this.mDistance = 0;
    }

    public Location ToLocation(){
        // The provider goes to the constructor and is set again below; the result is a new
        // Location built from this object's values.
        Location location = new Location(getmProvider());

        location.setLatitude(getmLatitude());
        location.setLongitude(getmLongitude());
        location.setAccuracy(getmAccuracy());
        location.setAltitude(getmAltitude());
        location.setProvider(getmProvider());
        location.setBearing(getmBearing());
        location.setSpeed(getmSpeed());
        location.setTime(getmTime());
        return location;
    }

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public int getRoutingId() {
        return routingId;
    }
    public void setRoutingId(int routingId) {
        this.routingId = routingId;
    }

    public double getmLatitude() {
        return mLatitude;
    }
    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }
    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public float getmSpeed() {
        return mSpeed;
    }
    public void setmSpeed(float mSpeed) {
        this.mSpeed = mSpeed;
    }

    public long getmTime() {
        return mTime;
    }
    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public float getmBearing() {
        return mBearing;
    }
    public void setmBearing(float mBearing) {
        this.mBearing = mBearing;
    }

    public double getmAltitude() {
        return mAltitude;
    }
    public void setmAltitude(double mAltitude) {
        this.mAltitude = mAltitude;
    }

    public double getmDistance() {
        return mDistance;
    }
    public void setmDistance(double mDistance) { this.mDistance = mDistance; }

    public float getmAccuracy() {
        return mAccuracy;
    }
    public void setmAccuracy(float mAccuracy) {
        this.mAccuracy = mAccuracy;
    }

    public String getmProvider() {
        return mProvider;
    }
    public void setmProvider(String mProvider) {
        this.mProvider = mProvider;
    }

    public boolean isSave() {
        return isSave;
    }
    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    public String getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
