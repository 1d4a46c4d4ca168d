package xk;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions; no registry here serves
 * it) under the renamed name xk.d_2, over Android's runtime permission API: j is isGranted, q is
 * request. Like RxPermissions it asks through a headless fragment added to the activity or fragment.
 */
public class d_2 {

    private static final String TAG = "xk.d_2";

    private final Context context;
    private final FragmentManager fragmentManager;

    public d_2(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public d_2(Fragment fragment) {
        this.context = fragment.requireContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * isGranted.
     */
    public boolean j(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * request: asks for the permissions not yet held when subscribed (on the main thread) and emits
     * true once, if all were granted.
     */
    public Observable<Boolean> q(final String... permissions) {
        return Observable.<Boolean>create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= j(permission);
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.emitter = emitter;
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        });
    }

    /**
     * Headless fragment that asks for the permissions once it is created and reports the answer.
     */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        io.reactivex.ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a pending request.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(granted);
            emitter.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
