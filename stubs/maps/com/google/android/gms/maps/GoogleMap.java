// Stand-in for the Google Maps map object: keeps markers, camera, style and listeners in memory
// and lists them in a plain view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final LinearLayout view;
    private final TextView status;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        status = row(context);
        view.addView(status);
        showStatus();
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        row.setTextColor(Color.BLACK);
        row.setPadding(16, 16, 16, 16);
        return row;
    }

    private void showStatus() {
        status.setText(String.format(Locale.US, "camera %.4f, %.4f zoom %.1f; map type %d; style %s; my location %s",
                cameraTarget.latitude, cameraTarget.longitude, cameraZoom, mapType,
                style != null ? "set" : "none", myLocationEnabled ? "on" : "off"));
    }

    public void setMapType(int type) {
        mapType = type;
        showStatus();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Always true here; Google Maps returns false when the style cannot be parsed.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        showStatus();
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * No permission check here, whereas Google Maps throws SecurityException without location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        showStatus();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        showStatus();
    }

    public Marker addMarker(MarkerOptions options) {
        TextView row = row(view.getContext());
        Marker marker = new Marker(options, row);
        row.setOnClickListener(v -> {
            if (markerClickListener != null) {
                // The listener's return value is ignored; Google Maps runs its default camera move
                // and info window when it returns false.
                markerClickListener.onMarkerClick(marker);
            }
        });
        view.addView(row);
        return marker;
    }

    public void clear() {
        view.removeViews(1, view.getChildCount() - 1);
    }
}
