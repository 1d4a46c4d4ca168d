package ml;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stand-in for RxJava 2's io.reactivex.Observable under the renamed name ml.l_2 that the API
 * services return. It is a real Observable wrapping a source, so real operators, Retrofit's RxJava2
 * adapter and real observers all work with it; the renamed members hand on to the real ones.
 */
public class l_2<T> extends Observable<T> {

    public final ObservableSource<T> source;

    public l_2(ObservableSource<T> source) {
        this.source = source;
    }

    /**
     * Views any source as an l_2; an l_2 is returned as it is.
     */
    public static <T> l_2<T> from(ObservableSource<T> source) {
        if (source instanceof l_2) {
            return (l_2<T>) source;
        }
        return new l_2<>(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /**
     * observeOn: delivers the items on the given scheduler.
     */
    public final l_2<T> m4(Scheduler scheduler) {
        return from(observeOn(scheduler));
    }

    /**
     * subscribeWith: subscribes the observer and hands it back.
     */
    public final <E extends Observer<? super T>> E o6(E observer) {
        return subscribeWith(observer);
    }

    /**
     * subscribe(Consumer): items go to onNext; an error goes to RxJava's global handler.
     */
    public final Disposable d6(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }
}
