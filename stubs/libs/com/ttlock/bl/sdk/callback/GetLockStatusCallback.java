// Stand-in for the TTLock Bluetooth lock SDK's lock-status callback (no registry serves the SDK).
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface GetLockStatusCallback {

    void onGetLockStatusSuccess(int lockStatus);

    void onFail(LockError error);
}
