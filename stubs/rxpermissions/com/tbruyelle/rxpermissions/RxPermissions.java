/*
 * Each subscription checks the permissions again. When one is missing, the fragment is found or
 * added, given a fresh AsyncSubject and asked with request code 42, and its callback completes
 * that subject.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1), which no registry serves:
 * on subscription, emits true at once when every permission is already granted; otherwise asks
 * the user through a headless platform fragment, so from any Activity, and emits whether all were
 * granted.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // With no permissions, granted stays true and true is emitted, whereas the library
                // rejects an empty request with an IllegalArgumentException.
                boolean granted = true;
                for (String permission : permissions) {
                    granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    return Observable.just(true);
                }
                FragmentManager manager = activity.getFragmentManager();
                RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    manager.beginTransaction().add(fragment, TAG).commit();
                    manager.executePendingTransactions();
                }
                AsyncSubject<Boolean> result = AsyncSubject.create();
                fragment.result = result;
                fragment.requestPermissions(permissions, 42);
                return result;
            }
        });
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {

        AsyncSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != 42 || result == null) return;
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            AsyncSubject<Boolean> answer = result;
            result = null;
            answer.onNext(granted);
            answer.onCompleted();
        }
    }
}
