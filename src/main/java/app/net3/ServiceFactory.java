/*
 * Builds the single Retrofit instance for API services when the class loads, and creates service
 * proxies from it. It uses the base URL from ApiConfig, the shared OkHttp client with its header
 * and decryption interceptor, and Gson for bodies.
 */
package app.net3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import app.config3.ApiConfig;

/**
 * 描述：用来创建Apiservice
 */
public class ServiceFactory {

    public final static  Retrofit retrofit = new RetrofitBuilder().build();

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The factory the API clients share; the services it creates all use the Retrofit instance above.
     */
    public static final ServiceFactory instance = new ServiceFactory();

    public static ServiceFactory getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class RetrofitBuilder {

        public Retrofit build() {
            // Factory order matters: the observeOn wrapper is asked first and hands off through
            // nextCallAdapter to the RxJava2 factory after it, so calls subscribe on io and
            // deliver on the main thread.
            return new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .addCallAdapterFactory(new ObservableCallAdapterFactory(AndroidSchedulers.mainThread()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(HttpUtil.ClientHolder.getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }
}
