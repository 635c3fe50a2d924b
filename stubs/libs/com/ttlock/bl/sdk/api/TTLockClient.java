// Stand-in for the TTLock Bluetooth lock SDK's client (no registry serves the SDK). A lock is a
// device out of reach here: Bluetooth state is read from the phone, and every lock query fails.
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.ttlock.bl.sdk.callback.GetLockStatusCallback;
import com.ttlock.bl.sdk.entity.LockError;

public class TTLockClient {

    private static final TTLockClient INSTANCE = new TTLockClient();

    private TTLockClient() {
    }

    public static TTLockClient getDefault() {
        return INSTANCE;
    }

    /** True when the phone has a Bluetooth adapter and it is switched on. */
    public boolean isBLEEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            return adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Asks Android to switch Bluetooth on. */
    public void requestBleEnable(Activity activity) {
        try {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } catch (ActivityNotFoundException | SecurityException e) {
            // No system screen to ask with, or not allowed to ask: Bluetooth stays as it is.
        }
    }

    /** Nothing to prepare: no lock service runs here. */
    public void prepareBTService(Context context) {
    }

    /** No lock is in reach, so the query always fails. */
    public void getLockStatus(String lockData, String lockMac, GetLockStatusCallback callback) {
        callback.onFail(LockError.LOCK_NOT_IN_REACH);
    }
}
