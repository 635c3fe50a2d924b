/*
 * Supplies the contents of a map marker's info window from a layout, showing the marker title and
 * its snippet parsed as HTML.
 */
package com.qualazo.neoTime.Services;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualazo.neoTime.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class InfoWindowCustom implements GoogleMap.InfoWindowAdapter {
    Context context;
    LayoutInflater inflater;

    public InfoWindowCustom(Context context){
        this.context = context;
    }

    @Override
    public View getInfoWindow(final Marker marker){
        // Returning null here makes the map use its default window frame and call getInfoContents
        // for the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker){
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated on every call, without a parent.
        View v = inflater.inflate(R.layout.map_info_window, null);
        TextView code = v.findViewById(R.id.code);
        TextView driverName = v.findViewById(R.id.driverName);

        code.setText(marker.getTitle());
        // With no snippet, driverName keeps whatever text the layout defines; API 24 and later use
        // the flagged fromHtml, older versions the one-argument form.
        if(marker.getSnippet() != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                driverName.setText(Html.fromHtml(marker.getSnippet(), Html.FROM_HTML_MODE_LEGACY));
            }else{
                driverName.setText(Html.fromHtml(marker.getSnippet()));
            }
        }

        return v;
    }
}
