package ml;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxJava 2's io.reactivex.Observer under the renamed name ml.i0_2. onNext, onError and
 * onComplete keep their real names; d is onSubscribe and gets the disposable as an rl.c_2.
 */
public interface i0_2<T> extends Observer<T> {

    /**
     * onSubscribe.
     */
    void d(rl.c_2 disposable);

    @Override
    default void onSubscribe(Disposable disposable) {
        d(rl.c_2.of(disposable));
    }
}
