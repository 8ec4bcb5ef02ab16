// Stand-in for Play Core 1.x AppUpdateManagerFactory (com.google.android.play.core.appupdate), which no registry
// serves here.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
