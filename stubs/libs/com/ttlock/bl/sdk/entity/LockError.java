// Stand-in for the TTLock Bluetooth lock SDK's error type (no registry serves the SDK). The only
// failure the stand-in client reports is that no lock is in reach.
package com.ttlock.bl.sdk.entity;

public enum LockError {
    LOCK_NOT_IN_REACH
}
