/*
 * Exposes the network API through one shared instance. The constructor asks ServiceFactory to
 * build an ApiService implementation once. Each wrapper passes its request object to the matching
 * service call and returns the Observable unchanged, so callers subscribe and choose threads
 * themselves.
 */
package app.api12;

import java.util.List;

import app.model2.ApiResponse;
import app.model2.Thread;
import app.network.ServiceFactory;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import io.reactivex.Observable;

public class ApiClient {

    /**
     * Created eagerly when the class loads. The field is public and not final, so getInstance
     * returns whatever it was last set to.
     */
    public static ApiClient INSTANCE = new ApiClient();

    public final ApiService api;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * The service proxy is built once here and reused by every wrapper call, including calls made
     * through getApi.
     */
    public ApiClient() {
        api = ServiceFactory.getInstance().create(ApiService.class);
    }

    public ApiService getApi() {
        return api;
    }

    public Observable<ApiResponse> postAction(CountValue request) {
        return api.postAction(request);
    }

    public Observable<ApiResponse> postPayload(NameBody request) {
        return api.postPayload(request);
    }

    public Observable<ApiResponse<List<Thread>>> fetchRelationList(Metrics request) {
        return api.fetchRelationList(request);
    }
}
