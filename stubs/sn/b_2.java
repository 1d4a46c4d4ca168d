package sn;

import io.reactivex.observers.DisposableObserver;

/**
 * Stand-in for RxJava 2's io.reactivex.observers.DisposableObserver under the renamed name sn.b_2
 * (the base of the API callbacks); c is onStart. It is also an rx.Disposable, the type the
 * presenters collect.
 */
public abstract class b_2<T> extends DisposableObserver<T> implements rx.Disposable {

    @Override
    protected void onStart() {
        c();
    }

    /**
     * onStart: called once the subscription is set up, before any item.
     */
    protected void c() {
    }
}
