/*
 * Process-wide facade over the ApiService interface, built once through ServiceFactory when the
 * class is first used. Each method forwards its body unchanged and returns the Call without
 * running it, so the caller decides when and how the request executes.
 */
package app.network3;

import app.service.ServiceFactory;

import java.util.List;

import app.async.Call;

import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import app.model2.ApiResponse;
import app.model2.Thread;

public class ApiClient {
    /**
     * Created eagerly during class initialisation, so ServiceFactory must already be usable the
     * first time ApiClient is touched.
     */
    public static ApiClient sharedInstance
            = new ApiClient();

    public static ApiClient getInstance() {
        return sharedInstance;
    }

    public final ApiService api;

    public ApiClient() {
        api = ServiceFactory.getInstance()
                .create(ApiService.class);
    }

    public ApiService getApi() {
        return api;
    }

    public Call<ApiResponse<List<Thread>>> fetchRelationList(Metrics body) {
        return api.fetchRelationList(body);
    }

    public Call<ApiResponse> submitAction(CountValue Checker2) {
        return api.submitAction(Checker2);
    }

    public Call<ApiResponse> submitRequest(NameBody requestBody) {
        return api.submitRequest(requestBody);
    }

}
