package function;

import io.reactivex.functions.BiFunction;

/**
 * Stand-in for RxJava 2's io.reactivex.functions.BiFunction under the invented name
 * function.Combiner; apply keeps its real name.
 */
public interface Combiner<T1, T2, R> extends BiFunction<T1, T2, R> {
}
