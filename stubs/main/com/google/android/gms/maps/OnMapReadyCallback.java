// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps), which no registry serves here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
