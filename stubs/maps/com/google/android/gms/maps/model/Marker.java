// Stand-in for a Google Maps marker: shown as a row of the map view.
package com.google.android.gms.maps.model;

import android.widget.TextView;

public class Marker {

    private final String title;
    private final TextView row;

    public Marker(MarkerOptions options, TextView row) {
        this.title = options.title;
        this.row = row;
        row.setText(title);
        if (options.icon != null) {
            setIcon(options.icon);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        row.setCompoundDrawablesWithIntrinsicBounds(icon.resourceId, 0, 0, 0);
    }
}
