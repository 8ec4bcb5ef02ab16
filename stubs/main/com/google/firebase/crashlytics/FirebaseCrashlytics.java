// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which no registry serves here:
// nothing is sent; each exception is written to the log (tag FirebaseCrashlytics).
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.d("FirebaseCrashlytics", "recordException", throwable);
    }
}
