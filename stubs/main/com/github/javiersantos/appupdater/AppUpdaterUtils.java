// Stand-in for AppUpdater (com.github.javiersantos.appupdater), which no registry serves here. No store is asked:
// the store's version is the installed one unless a test sets a newer one with setStoreVersion.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.github.javiersantos.appupdater.objects.Update;
import io.github.g00fy2.versioncompare.Version;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdaterUtils {
    private static String storeVersion;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateListener updateListener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** For tests: the version the store offers; null means the installed one. */
    public static void setStoreVersion(String version) {
        storeVersion = version;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        updateListener = listener;
        return this;
    }

    public void start() {
        handler.post(() -> {
            String installed;
            URL url;
            try {
                installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                url = new URL("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            } catch (PackageManager.NameNotFoundException | MalformedURLException e) {
                throw new IllegalStateException(e);
            }
            String latest = storeVersion != null ? storeVersion : installed;
            if (updateListener != null) {
                updateListener.onSuccess(new Update(latest, url), new Version(installed).isLowerThan(latest));
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);
    }
}
