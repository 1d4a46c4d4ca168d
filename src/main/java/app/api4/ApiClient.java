/*
 * Wraps a single ApiService built by ServiceFactory and forwards each request to it unchanged,
 * handing back the Observable the service returns; callers share the one eagerly created INSTANCE.
 */
package app.api4;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.net3.ServiceFactory;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import java.util.List;

import io.reactivex.Observable;

public class ApiClient {
    public static ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public final ApiService api;

    public ApiClient() {
        // Built once per ApiClient; the shared INSTANCE is created when the class loads, so
        // ServiceFactory must be ready by then.
        api = ServiceFactory.getInstance().create(ApiService.class);
    }

    public Observable<ApiResponse> fetchInfo(NameBody body) {
        return api.fetchInfo(body);
    }

    public ApiService getApi() {
        return api;
    }

    public Observable<ApiResponse<List<Thread>>> getRelationList(Metrics metrics) {
        return api.getRelationList(metrics);
    }

    public Observable<ApiResponse> submitAction(CountValue value) {
        return api.submitAction(value);
    }
}
