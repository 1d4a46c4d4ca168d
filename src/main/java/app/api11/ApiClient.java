/*
 * Builds one ApiService proxy through ServiceFactory and forwards a subset of its endpoints
 * one-to-one, so callers can reach them through a shared singleton. Each method returns the
 * service's Observable untouched, so threading, retries and error handling are left to the
 * subscriber.
 */
package app.api11;

import java.util.List;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import entity.Dimensions;
import app.model2.Group;
import app.model2.Task2;
import app.model2.Toggle;

import io.reactivex.Observable;

import network.ServiceFactory;

import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.PasswordBody;
import request.ReportBody;
import app.request.SignInRequest;

public class ApiClient {
    /**
     * Shared by every forwarding method, and final, so the proxy is fixed for the life of this
     * client.
     */
    public final ApiService service;

    /**
     * Created eagerly when the class initializes, so the first use of ApiClient also builds the
     * service proxy.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Public, so more instances can exist; each one calls ServiceFactory again instead of reusing
     * the service held by INSTANCE.
     */
    public ApiClient() {
        this.service = ServiceFactory.getInstance().create(ApiService.class);
    }

    /**
     * Reaches the endpoints that have no wrapper here, such as the uploads and order calls.
     */
    public ApiService getApiService() {
        return service;
    }

    public Observable<ApiResponse<Dimensions>> getDimensions() {
        return service.getDimensions();
    }

    public Observable<ApiResponse<List<Toggle>>> getToggles() {
        return service.getToggles();
    }

    public Observable<ApiResponse<Account>> getAccount() {
        return service.getAccount();
    }

    public Observable<ApiResponse<Group>> getGroup() {
        return service.getGroup();
    }

    public Observable<ApiResponse<List<Task2>>> getTasks() {
        return service.getTasks();
    }

    public Observable<ApiResponse> signIn(SignInRequest body) {
        return service.signIn(body);
    }

    public Observable<ApiResponse> registerDevice(DeviceBody body) {
        return service.registerDevice(body);
    }

    public Observable<ApiResponse> sendReport(ReportBody body) {
        return service.sendReport(body);
    }

    public Observable<ApiResponse> changePassword(PasswordBody body) {
        return service.changePassword(body);
    }

    public Observable<ApiResponse> verifyCode(CodeBody body) {
        return service.verifyCode(body);
    }

    public Observable<ApiResponse<List<Attachment>>> getAttachments(IntPair body) {
        return service.getAttachments(body);
    }

    public Observable<ApiResponse> updateAccount(Account account) {
        return service.updateAccount(account);
    }


}
