package rx;

/**
 * Stand-in for RxJava 2's io.reactivex.disposables.CompositeDisposable (a final class) under the
 * renamed name rx.CompositeDisposable; each renamed member hands on to a real CompositeDisposable.
 */
public final class CompositeDisposable {

    public final io.reactivex.disposables.CompositeDisposable disposables =
            new io.reactivex.disposables.CompositeDisposable();

    /**
     * add: false (and the disposable is disposed) once this container is disposed.
     */
    public boolean a(io.reactivex.disposables.Disposable disposable) {
        return disposables.add(disposable);
    }

    /**
     * delete: removes the disposable without disposing it; true if it was held.
     */
    public boolean d(io.reactivex.disposables.Disposable disposable) {
        return disposables.delete(disposable);
    }

    /**
     * dispose: disposes every held disposable and all added later.
     */
    public void g() {
        disposables.dispose();
    }
}
