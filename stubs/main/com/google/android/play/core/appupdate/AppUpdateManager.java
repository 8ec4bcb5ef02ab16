// Stand-in for Play Core 1.x AppUpdateManager (com.google.android.play.core.appupdate), which no registry serves
// here. No store is asked: the store's version code is the installed one unless a test sets a higher one.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.pm.PackageInfoCompat;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    private static Long storeVersionCode;

    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    /** For tests: the version code the store offers; null means the installed one. */
    public static void setStoreVersionCode(Long versionCode) {
        storeVersionCode = versionCode;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            long installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            boolean newer = storeVersionCode != null && storeVersionCode > installed;
            return new Task<>(new AppUpdateInfo(newer
                    ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE), null);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, e);
        }
    }
}
