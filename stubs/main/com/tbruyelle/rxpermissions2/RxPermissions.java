// Stand-in for RxPermissions 0.10+ (com.tbruyelle.rxpermissions2), which no registry serves here.
// It shows no system dialog: each permission is answered with the grant the app already holds.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.Observable;
import java.util.concurrent.Callable;

public class RxPermissions {
    private final Callable<FragmentActivity> activity;

    public RxPermissions(Fragment fragment) {
        activity = fragment::requireActivity;
    }

    public RxPermissions(FragmentActivity activity) {
        this.activity = () -> activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(name -> {
            FragmentActivity a = activity.call();
            return new Permission(name,
                    ContextCompat.checkSelfPermission(a, name) == PackageManager.PERMISSION_GRANTED,
                    ActivityCompat.shouldShowRequestPermissionRationale(a, name));
        });
    }
}
