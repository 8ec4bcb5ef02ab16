// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model), which no registry serves here.
package com.google.android.gms.maps.model;

public final class Marker {
}
