package com.qualazo.neoTime.Models;

/**
 * Lock details from the lock lookup ("mac" object of the reply). Both fields stay null on the
 * empty object passed on failure.
 */
public class SmartLock {
    public String lockData;
    public String mac;

    public String getLockData() {
        return lockData;
    }

    public String getMac() {
        return mac;
    }
}
