// Stand-in for the WiseFy Wi-Fi library (no registry serves it). Answers from Android's
// ConnectivityManager and WifiManager.
package com.isupatches.wisefy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiseFy {

    private final Context context;

    private WiseFy(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    /** True when the active network is Wi-Fi and connected. */
    @SuppressWarnings("deprecation")
    public boolean isDeviceConnectedToWifiNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    /** The connected Wi-Fi network, or null when the phone is not on Wi-Fi. */
    @SuppressWarnings("deprecation")
    public WifiInfo getCurrentNetwork() {
        if (!isDeviceConnectedToWifiNetwork()) {
            return null;
        }
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static class Brains {

        private final Context context;

        public Brains(Context context) {
            this.context = context;
        }

        public WiseFy getSmarts() {
            return new WiseFy(context);
        }
    }
}
