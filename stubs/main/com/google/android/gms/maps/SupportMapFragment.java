// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps), which no registry serves here:
// a fragment holding a plain view that draws the map's polylines and markers, fitted to the view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(requireContext());
        map = new GoogleMap(view);
        view.map = map;
        for (OnMapReadyCallback callback : pending) getMapAsync(callback);
        pending.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /** The callback runs on the main thread once the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        GoogleMap ready = map;
        if (ready == null) pending.add(callback);
        else handler.post(() -> callback.onMapReady(ready));
    }

    static final class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GoogleMap map;

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.LTGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            int count = 0;
            for (PolylineOptions line : map.polylines) {
                for (LatLng point : line.getPoints()) { builder.include(point); count++; }
            }
            for (MarkerOptions marker : map.markers) { builder.include(marker.getPosition()); count++; }
            if (count == 0) return;
            LatLngBounds bounds = builder.build();
            paint.setStyle(Paint.Style.STROKE);
            for (PolylineOptions line : map.polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                float[] last = null;
                for (LatLng point : line.getPoints()) {
                    float[] xy = toXY(point, bounds);
                    if (last != null) canvas.drawLine(last[0], last[1], xy[0], xy[1], paint);
                    last = xy;
                }
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            for (MarkerOptions marker : map.markers) {
                float[] xy = toXY(marker.getPosition(), bounds);
                canvas.drawCircle(xy[0], xy[1], 12f, paint);
            }
        }

        private float[] toXY(LatLng point, LatLngBounds bounds) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            return new float[] {
                    getPaddingLeft() + width * ratio(point.longitude - bounds.southwest.longitude,
                            bounds.northeast.longitude - bounds.southwest.longitude),
                    getPaddingTop() + height * ratio(bounds.northeast.latitude - point.latitude,
                            bounds.northeast.latitude - bounds.southwest.latitude)
            };
        }

        private static float ratio(double offset, double span) {
            return span == 0 ? 0.5f : (float) (offset / span * 0.8 + 0.1);
        }
    }
}
