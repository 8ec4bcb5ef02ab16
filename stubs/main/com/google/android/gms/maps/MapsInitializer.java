// Stand-in for Google Maps' MapsInitializer (com.google.android.gms.maps), which no registry serves here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Nothing to set up; answers ConnectionResult.SUCCESS. */
    public static int initialize(Context context) {
        return 0;
    }
}
