/*
 * Wraps one network-service proxy for a subset of the endpoints. The constructor asks the shared
 * ServiceFactory to build an ApiService implementation. Each wrapper method then passes its
 * argument straight to one interface method and returns the resulting Call, so callers decide when
 * and how it runs.
 */
package app.api6;

import app.network.ServiceFactory;

import java.util.List;

import rx.Call;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.model2.Group;
import app.model2.StatusInfo;
import app.model2.Task2;
import app.model2.Toggle;

import app.request.CodeBody;
import app.request.Credentials;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.PasswordBody;
import app.request.SignInRequest;

public class ApiClient {

    /**
     * Built eagerly when the class loads, and getInstance returns it. The constructor is still
     * public, so other code can create extra instances, each holding its own proxy.
     */
    public static final ApiClient INSTANCE = new ApiClient();
    public final ApiService api;

    public ApiClient() {
        api = ServiceFactory.getInstance().create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ApiService getApi() {
        return api;
    }

    /**
     * Wrapper names do not match the interface names here: this one forwards Credentials to
     * sendUpdateQ, and several below also pair up only by parameter type.
     */
    public Call<ApiResponse> sendUpdateO(Credentials config) {
        return api.sendUpdateQ(config);
    }

    public Call<ApiResponse<List<Attachment>>> fetchListX(IntPair config) {
        return api.fetchListX(config);
    }

    public Call<ApiResponse<StatusInfo>> fetchStatusS() {
        return api.fetchStatusS();
    }

    public Call<ApiResponse<List<Toggle>>> fetchListC() {
        return api.fetchListC();
    }

    public Call<ApiResponse<Account>> fetchConfigG() {
        return api.fetchConfigG();
    }

    public Call<ApiResponse<Group>> fetchInfoA() {
        return api.fetchInfoA();
    }

    public Call<ApiResponse<List<Task2>>> fetchListZ() {
        return api.fetchListZ();
    }

    public Call<ApiResponse> sendUpdateJ(SignInRequest config) {
        return api.sendUpdateN(config);
    }

    public Call<ApiResponse> sendUpdateL(DeviceBody config) {
        return api.sendUpdateR(config);
    }

    public Call<ApiResponse> sendUpdateM(PasswordBody config) {
        return api.sendUpdateJ(config);
    }

    public Call<ApiResponse> sendUpdateN(CodeBody config) {
        return api.sendUpdateO(config);
    }

    public Call<ApiResponse> sendUpdateE(Account config) {
        return api.sendUpdateE(config);
    }
}
