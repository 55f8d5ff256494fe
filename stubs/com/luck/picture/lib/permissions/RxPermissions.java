// Stand-in for PictureSelector 2.x's RxPermissions: runtime permissions as an RxJava 2 Observable.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Asks the activity for permissions. On subscription, permissions not yet granted are asked for
 * with ActivityCompat.requestPermissions; the Observable emits once whether all of them are
 * granted at that moment (true at once when they already were).
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 0x5e1;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = missing(permissions);
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(mActivity,
                            missing.toArray(new String[missing.size()]), REQUEST_CODE);
                    missing = missing(permissions);
                }
                return missing.isEmpty();
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
