// Stand-in for the Leku location picker (no registry serves it). Instead of a map, the activity
// answers the device's last known location as "latitude"/"longitude" extras with RESULT_OK, or
// RESULT_CANCELED when there is none, and finishes at once.
package com.schibstedspain.leku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LocationPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location location = lastKnownLocation();
        if (location != null) {
            Intent data = new Intent();
            data.putExtra("latitude", location.getLatitude());
            data.putExtra("longitude", location.getLongitude());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The most recent last known location over the enabled providers (GPS and network if none). */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        if (providers.isEmpty()) {
            providers.add(LocationManager.GPS_PROVIDER);
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        Location best = null;
        for (String provider : providers) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** The picker's map options have nothing to act on here, so each only returns the builder. */
    public static class Builder {

        public Builder withGeolocApiKey(String apiKey) {
            return this;
        }

        public Builder withSearchZone(String zone) {
            return this;
        }

        public Builder withDefaultLocaleSearchZone() {
            return this;
        }

        public Builder shouldReturnOkOnBackPressed() {
            return this;
        }

        public Builder withZipCodeHidden() {
            return this;
        }

        public Builder withSatelliteViewHidden() {
            return this;
        }

        public Builder withGoogleTimeZoneEnabled() {
            return this;
        }

        public Builder withVoiceSearchHidden() {
            return this;
        }

        public Builder withUnnamedRoadHidden() {
            return this;
        }

        public Builder withLegacyLayout() {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, LocationPickerActivity.class);
        }
    }
}
