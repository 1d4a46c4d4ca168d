package sn;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxJava 2's disposable observer type under the invented name sn.PendingRequest that
 * the chat API keeps its pending request observers as; its members are the real dispose and
 * isDisposed, so any DisposableObserver can implement it as it is.
 */
public interface PendingRequest extends Disposable {
}
