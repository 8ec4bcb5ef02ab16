// Stand-in for Google Maps' Polyline (com.google.android.gms.maps.model), which no registry serves here.
package com.google.android.gms.maps.model;

public final class Polyline {
}
