/*
 * A singleton that holds the Retrofit client for reporting analytics events.
 */
package com.renlera.me.android.chat;

import app.model2.ApiResponse;
import app.net3.ServiceFactory;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import tracking.EventRequest;

/**
 * Holds the analytics service the app reports its events to.
 */
public class ApiProvider {

    public interface EventApi {
        /**
         * Returns an RxJava Observable, so nothing is sent until a caller subscribes.
         */
        @POST("/event/report")
        Observable<ApiResponse> reportEvent(@Body EventRequest body);
    }

    public static final ApiProvider INSTANCE = new ApiProvider();

    /**
     * Created once, together with the singleton, when the class is initialised.
     */
    public final EventApi api = ServiceFactory.getInstance().create(EventApi.class);

    public static ApiProvider getInstance() {
        return INSTANCE;
    }

    public EventApi getApi() {
        return api;
    }
}
