/*
 * Wraps a service proxy built by the shared ServiceFactory and exposes some of its endpoints
 * through forwarding methods. The constructor builds the proxy once into a final field. Each
 * public method passes its argument straight to one service method and returns that result
 * unchanged, with no checks. Callers can share INSTANCE, but the public constructor also allows
 * separate clients, each with its own proxy.
 */
package app.api2;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import data.Dimensions;
import app.model2.Group;
import app.model2.Task2;
import app.model2.Toggle;

import app.request.CodeBody;
import request.Credentials;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.PasswordBody;
import app.request.SignInRequest;

import net.ServiceFactory;

import java.util.List;

import remote.Call;

public class ApiClient {
    /**
     * Built during class initialisation, so an exception from the factory surfaces as an
     * ExceptionInInitializerError the first time ApiClient is used.
     */
    public static final ApiClient INSTANCE = new ApiClient();
    public final ApiService api;

    public ApiClient() {
        this.api = ServiceFactory.getDefault().create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ApiService getApi() {
        return api;
    }

    public Call<ApiResponse<Dimensions>> fetchVersion() {
        return api.fetchVersion();
    }

    /**
     * Forwards to fetchBanners, not to the service's fetchCategories, so the payload is the Toggle
     * list from that endpoint.
     */
    public Call<ApiResponse<List<Toggle>>> fetchCategories() {
        return api.fetchBanners();
    }

    public Call<ApiResponse<Account>> fetchUser() {
        return api.fetchUser();
    }

    public Call<ApiResponse<Group>> fetchConfig() {
        return api.fetchConfig();
    }

    /**
     * Returns the task list from fetchTasks.
     */
    public Call<ApiResponse<List<Task2>>> fetchBalance() {
        return api.fetchTasks();
    }

    public Call<ApiResponse> updateEmail(SignInRequest email) {
        return api.updateEmail(email);
    }

    public Call<ApiResponse> logout(DeviceBody deviceBody) {
        return api.logout(deviceBody);
    }

    public Call<ApiResponse> updatePassword(PasswordBody passwordBody) {
        return api.updatePassword(passwordBody);
    }

    public Call<ApiResponse> saveProfile(CodeBody body) {
        return api.saveProfile(body);
    }

    public Call<ApiResponse> register(Account account) {
        return api.register(account);
    }

    public Call<ApiResponse> login(Credentials credentials) {
        return api.login(credentials);
    }

    /**
     * Passes the pair to fetchAttachments and returns its attachment list.
     */
    public Call<ApiResponse<List<Attachment>>> fetchAddresses(IntPair intPair) {
        return api.fetchAttachments(intPair);
    }
}
