/*
 * Gives app code one shared entry point to the HTTP service that ServiceFactory builds. Twelve
 * wrapper methods forward to the service under app-level names, each passing its argument straight
 * to one ApiService method and returning that Observable untouched, with nothing subscribed here.
 */
package app.api5;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Task2;
import app.model2.Toggle;

import app.request.CodeBody;
import app.request.Credentials;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.PasswordBody;
import app.request.SignInRequest;

import java.util.List;

import app.net3.ServiceFactory;

import io.reactivex.Observable;

public class ApiClient {
    /**
     * Built during class initialisation, so ServiceFactory.getInstance() must already work when
     * anything first touches ApiClient.
     */
    public static final ApiClient sharedInstance = new ApiClient();
    public final ApiService api;

    /**
     * The constructor is public, so extra instances can exist; each calls create again instead of
     * reusing the shared instance's api.
     */
    public ApiClient() {
        api = ServiceFactory.getInstance().create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return sharedInstance;
    }

    /**
     * Exposes the whole service for endpoints with no wrapper here, such as uploadPhoto or
     * fetchComments.
     */
    public ApiService getApi() {
        return api;
    }

    public Observable<ApiResponse> login(Credentials credentials) {
        return api.signIn(credentials);
    }

    public Observable<ApiResponse> logout(DeviceBody body) {
        return api.signOut(body);
    }

    public Observable<ApiResponse> deleteAccount(PasswordBody body) {
        return api.removeAccount(body);
    }

    /**
     * Wrapper names differ from the service methods they reach: fetchLatest calls fetchProfile,
     * and cancelOrder sends a SignInRequest to cancelOrderRequest.
     */
    public Observable<ApiResponse<Account>> fetchLatest() {
        return api.fetchProfile();
    }

    public Observable<ApiResponse> updateProfile(Account profile) {
        return api.updateUserProfile(profile);
    }

    public Observable<ApiResponse> cancelOrder(SignInRequest body) {
        return api.cancelOrderRequest(body);
    }

    public Observable<ApiResponse<Dimensions>> fetchLocations() {
        return api.fetchLocations();
    }

    public Observable<ApiResponse<Group>> fetchCategories() {
        return api.fetchCategoryList();
    }

    public Observable<ApiResponse<List<Task2>>> fetchTags() {
        return api.fetchTags();
    }

    public Observable<ApiResponse<List<Attachment>>> searchImages(IntPair body) {
        return api.searchImageResults(body);
    }

    public Observable<ApiResponse<List<Toggle>>> fetchBanners() {
        return api.fetchBanner();
    }

    public Observable<ApiResponse> saveDraft(CodeBody body) {
        return api.saveDraftContent(body);
    }
}
