package reactive;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in under the invented name reactive.Call for the API services' request type: a real RxJava
 * 2 Observable (an ml.l_2, built by the RxJava2 call adapter stand-in xq.h_2) that callers start with
 * enqueue, which, like retrofit2.Call.enqueue, delivers the result on the main thread.
 */
public class Call<T> extends ml.l_2<T> {

    public Call(ObservableSource<T> source) {
        super(source);
    }

    /**
     * Subscribes the observer with delivery on the main thread and hands it back.
     */
    public final <E extends Observer<? super T>> E enqueue(E observer) {
        return observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
    }
}
