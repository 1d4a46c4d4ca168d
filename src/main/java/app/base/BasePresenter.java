/*
 * A base presenter that attaches itself to its view when it is constructed. It tracks RxJava
 * subscriptions in a CompositeDisposable that is created on first use, and dispose releases every
 * tracked subscription and drops the view reference.
 */
package app.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends PresenterView> implements Presenter {

    public CompositeDisposable disposables;
    public V view;

    public BasePresenter(V view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        dispose();
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // If the same disposable is already tracked, it is removed and disposed before it is added
        // back.
        if (disposables.delete(disposable)) {
            disposable.dispose();
        }
        disposables.add(disposable);
    }

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
        disposables = null;
        view = null;
    }
}
