package ml;

import io.reactivex.Emitter;

/**
 * Stand-in for RxJava 2's io.reactivex.ObservableEmitter under the renamed name ml.d0_2; callers
 * use its real members onNext, onError and onComplete.
 */
public interface d0_2<T> extends Emitter<T> {
}
