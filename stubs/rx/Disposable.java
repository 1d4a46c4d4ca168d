package rx;

/**
 * Stand-in for RxJava 2's io.reactivex.disposables.Disposable under the renamed name rx.Disposable
 * that the presenters keep; e is dispose.
 */
public interface Disposable extends io.reactivex.disposables.Disposable {

    /**
     * dispose.
     */
    default void e() {
        dispose();
    }
}
