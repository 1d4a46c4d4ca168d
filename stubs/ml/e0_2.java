package ml;

/**
 * Stand-in for RxJava 2's io.reactivex.ObservableOnSubscribe under the renamed name ml.e0_2; a is
 * subscribe and gets the emitter as a d0_2 (see b0_2.q1).
 */
public interface e0_2<T> {

    void a(d0_2<T> emitter) throws Exception;
}
