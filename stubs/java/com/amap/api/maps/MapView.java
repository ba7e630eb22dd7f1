// Stand-in for the AMap SDK's MapView: a plain view without map tiles that holds one AMap. It shows the markers
// (their images, titles as content descriptions) and the my-location dot as child views placed where the camera
// sees them (Web Mercator, a 256 dp world at zoom 0, the camera's target at the centre); clicking a marker's view
// reports it to the map's marker-click listener. The camera is kept in the saved state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Dragging or pinching never moves or zooms the camera here, unlike the SDK's map, so only code
 * changes what is shown. A marker added without an icon gets an empty image view here, whereas the
 * SDK draws its default pin.
 */
public class MapView extends FrameLayout {
    private static final String CAMERA_STATE = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);
    private final List<View> markerViews = new ArrayList<View>();
    private ImageView myLocationView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xFFE8E4DA);
        }
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_STATE);
        if (camera != null) {
            map.target = new LatLng(camera[0], camera[1]);
            map.zoom = (float) camera[2];
        }
        map.load();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(CAMERA_STATE, new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    public void onResume() {
        map.resume();
    }

    public void onPause() {
        map.pause();
    }

    public void onDestroy() {
        map.destroy();
    }

    Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker();
        ImageView markerView = new ImageView(getContext());
        if (options.getIcon() != null) {
            markerView.setImageResource(options.getIcon().getResourceId());
        }
        markerView.setContentDescription(options.getTitle());
        markerView.setTag(options.getPosition());
        markerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(marker);
            }
        });
        markerViews.add(markerView);
        addView(markerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return marker;
    }

    void removeMarkers() {
        for (View markerView : markerViews) {
            removeView(markerView);
        }
        markerViews.clear();
    }

    void showMyLocation(LatLng position, BitmapDescriptor icon) {
        if (myLocationView == null) {
            myLocationView = new ImageView(getContext());
            if (icon != null) {
                myLocationView.setImageResource(icon.getResourceId());
            } else {
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                dot.getPaint().setColor(0xFF2F7DE1);
                int size = (int) (12 * getResources().getDisplayMetrics().density);
                dot.setIntrinsicWidth(size);
                dot.setIntrinsicHeight(size);
                myLocationView.setImageDrawable(dot);
            }
            addView(myLocationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        myLocationView.setTag(position);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        double scale = 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof LatLng) {
                LatLng position = (LatLng) child.getTag();
                // A marker's image stands on its point (bottom centre).
                int x = (right - left) / 2 + (int) Math.round(scale * (worldX(position.longitude) - worldX(map.target.longitude)));
                int y = (bottom - top) / 2 + (int) Math.round(scale * (worldY(position.latitude) - worldY(map.target.latitude)));
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                if (child == myLocationView) {
                    y += height / 2;
                }
                child.layout(x - width / 2, y - height, x - width / 2 + width, y);
            }
        }
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
