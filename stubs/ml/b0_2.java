package ml;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * Stand-in for RxJava 2's io.reactivex.Observable under the second renamed name ml.b0_2 that some
 * files use; a real Observable like l_2, whose renamed members hand on to the real ones.
 */
public class b0_2<T> extends l_2<T> {

    public b0_2(ObservableSource<T> source) {
        super(source);
    }

    /**
     * Observable.create: runs the source for each subscriber, emitting through a d0_2.
     */
    public static <T> b0_2<T> q1(final e0_2<T> source) {
        return new b0_2<>(Observable.create((ObservableEmitter<T> emitter) -> source.a(new d0_2<T>() {
            @Override
            public void onNext(T value) {
                emitter.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }
        })));
    }

    /**
     * subscribeOn.
     */
    public final b0_2<T> I5(Scheduler scheduler) {
        return new b0_2<>(subscribeOn(scheduler));
    }

    /**
     * observeOn.
     */
    public final b0_2<T> a4(Scheduler scheduler) {
        return new b0_2<>(observeOn(scheduler));
    }

    /**
     * subscribe(Observer).
     */
    public final void c(Observer<? super T> observer) {
        subscribe(observer);
    }
}
