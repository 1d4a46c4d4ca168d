package app.net3;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Wraps the built-in adapter so Observable request streams get the scheduler applied through observeOn.
 */
public class ObservableCallAdapterFactory extends CallAdapter.Factory {

    public final Scheduler scheduler;

    public ObservableCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public CallAdapter<?,?> get(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory for non-Observable return types.
        if (getRawType(type) != Observable.class) {
            return null;
        }
        // Fetches the next adapter after this one, which avoids recursing into itself.
        final CallAdapter<Object, Object> callAdapter =
                (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, type, annotations);
        // 包装原有的call，修改其切换线程
        return new CallAdapter<Object,Object>() {
            @Override
            public Type responseType() {
                return callAdapter.responseType();
            }

            @Override
            public Object adapt(@NonNull Call<Object> call) {
                // 在这里继续切换线程
                return ((Observable<Object>) callAdapter.adapt(call))
                        .observeOn(scheduler);
            }
        };
    }
}
