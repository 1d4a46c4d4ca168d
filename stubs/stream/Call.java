package stream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

/**
 * Stand-in for RxJava 2's io.reactivex.Observable under the invented name stream.Call, used for its
 * static zip; a real Observable (an ml.l_2).
 */
public class Call<T> extends ml.l_2<T> {

    public Call(ObservableSource<T> source) {
        super(source);
    }

    /**
     * Observable.zip of two sources.
     */
    public static <T1, T2, R> Call<R> zip(ObservableSource<? extends T1> source1,
            ObservableSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return new Call<>(Observable.zip(source1, source2, zipper));
    }
}
