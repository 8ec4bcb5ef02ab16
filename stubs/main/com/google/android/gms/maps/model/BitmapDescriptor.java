// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model), which no registry serves here.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
