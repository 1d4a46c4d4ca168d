package app.net3;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import wq.b_2;
import wq.c_2;
import wq.r_2;

/**
 * Wraps the built-in adapter so Observable request streams get rxAdapter applied through observeOn.
 */
public class ObservableCallAdapterFactory extends c_2.a_2 {

    public final Scheduler rxAdapter;

    public ObservableCallAdapterFactory(Scheduler rxAdapter) {
        this.rxAdapter = rxAdapter;
    }

    @Override
    public c_2<?,?> a(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull r_2 retrofit) {
        // Returning null lets Retrofit try the next factory for non-Observable return types.
        if (getRawType(type) != Observable.class) {
            return null;
        }
        // Fetches the next adapter after this one, which avoids recursing into itself.
        final c_2<Object, Object> callAdapter =
                (c_2<Object, Object>) retrofit.k(this, type, annotations);
        // 包装原有的call，修改其切换线程
        return new c_2<Object,Object>() {
            @Override
            public Type a() {
                return callAdapter.a();
            }

            @Override
            public Object b(@NonNull b_2<Object> call) {
                // 在这里继续切换线程
                return ((Observable<Object>) callAdapter.b(call))
                        .observeOn(rxAdapter);
            }
        };
    }
}
