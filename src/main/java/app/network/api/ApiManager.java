/*
 * Thin facade over the Retrofit UserApi. One shared instance asks ServiceFactory for a UserApi
 * implementation when it is constructed. Each request method passes its argument straight to one
 * endpoint and returns that endpoint's Observable unchanged, adding no threading, caching or error
 * handling.
 */
package app.network.api;

import app.request.Credentials;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.CodeBody;
import app.request.PasswordBody;
import app.request.SignInRequest;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Task2;
import app.model2.Toggle;

import app.net3.ServiceFactory;

import io.reactivex.Observable;

import java.util.List;

public class ApiManager {
    public final UserApi api;
    /**
     * Created during class initialization, so the first use of ApiManager triggers
     * ServiceFactory.getInstance(), and a failure there surfaces as a class initialization error.
     * The constructor stays public, so other instances can exist beside this one.
     */
    public static final ApiManager INSTANCE = new ApiManager();
    public ApiManager() {
        api = ServiceFactory.getInstance().create(UserApi.class);
    }
    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public UserApi getApi() {
        return api;
    }

    public Observable<ApiResponse<Dimensions>> requestDimensionInfo(){
        return api.fetchDimensions();
    }

    public Observable<ApiResponse<List<Task2>>> requestTasks(){
        return api.fetchTasks();
    }

    public Observable<ApiResponse<Account>> requestAccount(){
        return api.fetchAccount();
    }

    public Observable<ApiResponse<List<Toggle>>> requestToggleList(){
        return api.fetchToggles();
    }

    public Observable<ApiResponse<Group>> requestGroupInfo(){
        return api.fetchGroup();
    }

    /**
     * The wrapper names do not follow the endpoint names, so read the call on the right. For
     * example, requestViewStats sends a SignInRequest to signIn, and requestWalletInfo posts a
     * CodeBody to postCode.
     */
    public Observable<ApiResponse> requestViewStats(SignInRequest param){
        return api.signIn(param);
    }

    public Observable<ApiResponse> requestDimensions(DeviceBody param){
        return api.postDevice(param);
    }

    public Observable<ApiResponse> requestContactInfo(PasswordBody param){
        return api.postPassword(param);
    }

    public Observable<ApiResponse> requestWalletInfo(CodeBody param){
        return api.postCode(param);
    }

    public Observable<ApiResponse> requestNickname(Account param){
        return api.postAccount(param);
    }

    public Observable<ApiResponse<List<Attachment>>> requestOrderHistory(IntPair param){
        return api.fetchAttachments(param);
    }
    public Observable<ApiResponse> requestPage(Credentials param){
        return api.postCredentials(param);
    }
}
