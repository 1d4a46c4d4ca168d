package rl;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxJava 2's io.reactivex.disposables.Disposable under the renamed name rl.c_2 (the
 * type ml.i0_2.d receives); its members are the real dispose and isDisposed.
 */
public interface c_2 extends Disposable {

    /**
     * Views a real Disposable as a c_2; one that already is a c_2 is returned as it is.
     */
    static c_2 of(final Disposable disposable) {
        if (disposable instanceof c_2) {
            return (c_2) disposable;
        }
        return new c_2() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
