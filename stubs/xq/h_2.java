package xq;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import ml.l_2;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Stand-in for Retrofit's adapter-rxjava2 RxJava2CallAdapterFactory under the renamed name xq.h_2;
 * f is createWithScheduler. Real RxJava return types go to the real factory as they are. For an
 * ml.l_2 return type (or a subclass of it, such as the *.Call stand-ins) the real factory builds the
 * adapter for the matching Observable, whose result is wrapped in the declared class.
 */
public final class h_2 extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory factory;

    private h_2(RxJava2CallAdapterFactory factory) {
        this.factory = factory;
    }

    /**
     * createWithScheduler: requests are subscribed on the given scheduler.
     */
    public static h_2 f(Scheduler scheduler) {
        return new h_2(RxJava2CallAdapterFactory.createWithScheduler(scheduler));
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(returnType);
        if (!l_2.class.isAssignableFrom(rawType)) {
            return factory.get(returnType, annotations, retrofit);
        }
        Type observableType = returnType instanceof ParameterizedType
                ? TypeToken.getParameterized(Observable.class,
                        getParameterUpperBound(0, (ParameterizedType) returnType)).getType()
                : Observable.class;
        final CallAdapter<Object, Object> adapter =
                (CallAdapter<Object, Object>) factory.get(observableType, annotations, retrofit);
        final Constructor<?> constructor;
        try {
            constructor = rawType.getConstructor(ObservableSource.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(rawType + " has no (ObservableSource) constructor", e);
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Observable<Object> observable = (Observable<Object>) adapter.adapt(call);
                try {
                    return constructor.newInstance(observable);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
