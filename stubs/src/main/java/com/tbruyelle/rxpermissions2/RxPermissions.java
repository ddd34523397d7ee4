// Stand-in for RxPermissions (not served): asks for runtime permissions through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        }).toObservable();
    }

    /** One Permission per name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            List<Permission> all = new ArrayList<>();
            for (String p : permissions) all.add(new Permission(p, true, false));
            return Observable.fromIterable(all);
        }
        RequestFragment f = new RequestFragment();
        fragmentManager.beginTransaction().add(f, TAG).commitNow();
        f.permissions = permissions;
        f.requestPermissions(missing.toArray(new String[0]), 42);
        return f.subject;
    }

    /** Receives the system's answer and emits it. */
    public static class RequestFragment extends Fragment {
        final PublishSubject<Permission> subject = PublishSubject.create();
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            for (String p : permissions) {
                boolean granted = ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(p, granted, !granted && shouldShowRequestPermissionRationale(p)));
            }
            subject.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
