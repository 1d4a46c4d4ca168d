package qn;

import io.reactivex.schedulers.Schedulers;

import ml.j0_2;

/**
 * Stand-in for RxJava 2's io.reactivex.schedulers.Schedulers under the renamed name qn.b_2; d is io.
 */
public final class b_2 {

    /**
     * Schedulers.io().
     */
    public static j0_2 d() {
        return new j0_2(Schedulers.io());
    }
}
