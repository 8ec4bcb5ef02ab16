// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps), which no registry serves here.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
