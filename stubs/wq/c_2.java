package wq;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Stand-in for Retrofit 2's retrofit2.CallAdapter under the renamed name wq.c_2: a real CallAdapter
 * whose renamed members a (responseType) and b (adapt) carry the work. Calls reach it through
 * wq.r_2, which always hands it a wq.b_2.
 */
public interface c_2<R, T> extends CallAdapter<R, T> {

    /**
     * responseType.
     */
    Type a();

    /**
     * adapt.
     */
    T b(b_2<R> call);

    @Override
    default Type responseType() {
        return a();
    }

    @Override
    default T adapt(Call<R> call) {
        return b((b_2<R>) call);
    }

    /**
     * Views a real CallAdapter as a c_2; one that already is a c_2 is returned as it is.
     */
    static <R, T> c_2<R, T> of(final CallAdapter<R, T> adapter) {
        if (adapter instanceof c_2) {
            return (c_2<R, T>) adapter;
        }
        return new c_2<R, T>() {
            @Override
            public Type a() {
                return adapter.responseType();
            }

            @Override
            public T b(b_2<R> call) {
                return adapter.adapt(call);
            }
        };
    }

    /**
     * Stand-in for retrofit2.CallAdapter.Factory under the renamed name c_2.a_2; a is get, and gets
     * the Retrofit instance as a wq.r_2.
     */
    abstract class a_2 extends CallAdapter.Factory {

        public abstract c_2<?, ?> a(Type returnType, Annotation[] annotations, r_2 retrofit);

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            return a(returnType, annotations, new r_2(retrofit));
        }
    }
}
