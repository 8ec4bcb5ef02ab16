// Stand-in for Play Core 1.x UpdateAvailability (com.google.android.play.core.install.model), which no registry
// serves here.
package com.google.android.play.core.install.model;

public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
