/*
 * Lays a transparent, full-size overlay over the map view and reports touch down and touch up to a
 * registered listener, while still passing every event on to the map.
 */
package ru.dorrerex.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {

    public static interface TouchListener {
        void onTouch();
    }

    private TouchListener touchListener;

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast below requires the superclass view to be a ViewGroup.
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        // Transparent overlay that reports touches on the map
        TouchOverlay overlay = new TouchOverlay(getActivity());
        overlay.setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public class TouchOverlay extends FrameLayout {
        public TouchOverlay(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // touchListener must be set before the first down or up event reaches the overlay,
            // because it is called without a null check; other actions, such as moves, are not
            // reported.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onTouch();
                    break;
            }

            // Returning the superclass result rather than consuming the event keeps map gestures
            // working.
            return super.dispatchTouchEvent(ev);
        }
    }
}
