package pl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ml.j0_2;

/**
 * Stand-in for RxAndroid's io.reactivex.android.schedulers.AndroidSchedulers under the renamed name
 * pl.a_2; c is mainThread.
 */
public final class a_2 {

    /**
     * AndroidSchedulers.mainThread(), read on each call so RxAndroidPlugins hooks apply.
     */
    public static j0_2 c() {
        return new j0_2(AndroidSchedulers.mainThread());
    }
}
