package wq;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Stand-in for Retrofit 2's internal retrofit2.Utils under the renamed name wq.t_2; j is getRawType,
 * handed on to Retrofit's own (reached through CallAdapter.Factory).
 */
public final class t_2 {

    /**
     * getRawType: the class of a type, e.g. List for List&lt;String&gt;.
     */
    public static Class<?> j(Type type) {
        return RawType.of(type);
    }

    private static final class RawType extends CallAdapter.Factory {

        static Class<?> of(Type type) {
            return getRawType(type);
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }
    }
}
