/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation that
 * ApiManager obtains through ServiceFactory. Each method maps one request object, one multipart
 * file or nothing to a single fixed path, and declares the typed result the response is parsed
 * into.
 */
package app.network.api;

import app.request.CreateOrderRequest;
import app.request.Credentials;
import app.request.DetailInfo;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.IntRange;
import app.request.NicknameBody;
import app.request.PasswordBody;
import app.request.ProfileInfo;
import app.request.ProfileRequest;
import app.request.Progress;
import app.request.RelationInfo;
import app.request.SessionBody;
import app.request.SignInRequest;
import app.request.TypeBody;
import app.request.TypeValue;
import app.request.ToggleBody;
import app.request.TextBody;
import app.request.ContactInfo;
import app.request.CodeBody;
import app.request.AccountInfo;
import app.request.ViewStats;

import app.model2.Account;
import app.model2.Address;
import app.model2.Attachment;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.CallInfo;
import app.model2.CommentTag;
import app.model2.CredentialEntry;
import app.model2.Detail;
import app.model2.Dimensions;
import app.model2.Fragment2;
import app.model2.Group;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.NotificationPage;
import app.model2.PayResult;
import app.model2.Task2;
import app.model2.Token;
import app.model2.Toggle;
import app.model2.ApiResponse;

import app.model.UserProfile;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every endpoint is POST, including fetches with no body. The paths are opaque strings that must
 * match the server exactly, and several methods share a first segment. Results come wrapped in Observable
 * and then ApiResponse.
 */
public interface UserApi {
    /**
     * The leading slash makes Retrofit resolve each path from the host root of the base URL,
     * dropping any path the base URL itself carries. A raw ApiResponse return like this one leaves
     * the payload untyped.
     */
    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/vwdMAnpngDlSLJW0zeJ4YQ==")
    Observable<ApiResponse> postProfileRequest(@Body ProfileRequest requestBody);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<PayResult>> fetchWalletInfo();

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/PfILRshS5jwoh8cbmLprOA==")
    Observable<ApiResponse<List<Address>>> fetchAddresses();

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/Md6mcFHuNgtKPRtHE1PGyA==")
    Observable<ApiResponse<List<CommentTag>>> fetchCommentTags(@Body TypeBody body);

    /**
     * The part name carries extra header text. Retrofit wraps it as form-data; name="...", so this
     * becomes form-data; name="icon"; filename="icon", which gives the server a file name. The
     * part's content type comes from the RequestBody passed in.
     */
    @Multipart
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse> uploadIcon(
            @Part("icon\"; filename=\"icon") RequestBody icon
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Uah1d1mGMMrynMP8yy2hxiRm1kadL2eDRVPs-9D6MUM=")
    Observable<ApiResponse<String>> postContactInfo(@Body ContactInfo body);

    /**
     * The result type is written out in full because the simple name DetailInfo is imported from
     * app.request for fetchBounds; here the result is the app.model2 class.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    Observable<ApiResponse<app.model2.DetailInfo>> createOrder(@Body CreateOrderRequest body);

    /**
     * Integer here, and Boolean in checkNickname, are boxed, so unboxing a null payload into a
     * primitive would throw NullPointerException.
     */
    @POST("/Ka_oD7z2x6WKVd5intQx2w==/ab6Q-23A8_RunIyJKUGCQg==")
    Observable<ApiResponse<Integer>> fetchCount();

    /**
     * postText and submitText send the same TextBody type to different paths, so the method
     * chosen, not the argument, picks the endpoint.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/CtVl80I7HcY1B31qvQ9l5g==")
    Observable<ApiResponse> postText(@Body TextBody body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    Observable<ApiResponse<List<Detail>>> fetchDetails(@Body ToggleBody body);

    /**
     * Fully qualified because the simple name Dimensions refers to the app.model2 result type
     * returned by fetchDimensions.
     */
    @POST("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<NotificationPage>> fetchNotificationPage(@Body app.request.Dimensions body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/cmZr1KAgIZzjGvFRoYwiBw==")
    Observable<ApiResponse> postSession(@Body SessionBody body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/8jOOzO1vWSO2Ew2sHr-5vuB8r_nRJEt1mUsApTj0Tg0=")
    Observable<ApiResponse<String>> postProfileInfo(@Body ProfileInfo body);

    /**
     * TypeValue is a separate request class from the TypeBody taken by fetchCommentTags; the two
     * are not interchangeable.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Qkwtcy5U_C-wP9vDiMS7WpLZHPj1t6QGCrCx2SsDX78=")
    Observable<ApiResponse<Token>> fetchToken(@Body TypeValue body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/PB32txJrefg3FhEUXGRCOfoMR6sQQj7wldnw3GwZSfc=")
    Observable<ApiResponse> postCode(@Body CodeBody body);

    @POST("/HVREsVQPXKWZsbymijucTg==/6-cUIY2VAzn76I0aWd6VDA==")
    Observable<ApiResponse<List<Message2>>> fetchMessages(@Body RelationInfo body);

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/SHkdpXOU19hhxuY6YDk4dg==")
    Observable<ApiResponse<Boolean>> checkNickname(@Body NicknameBody body);

    /**
     * Uses the same part-name technique as uploadIcon, yielding name="image" and filename="image".
     * Unlike uploadIcon, the response carries a typed Attachment.
     */
    @Multipart
    @POST("/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=")
    Observable<ApiResponse<Attachment>> uploadImage(
            @Part("image\"; filename=\"image") RequestBody image
    );

    @POST("/WNWoleb94At1vtDVf9LL3w==/6hMYgPsbZNO3sycE-lrL_g==")
    Observable<ApiResponse<List<CallInfo>>> fetchCallInfos(@Body Progress body);

    /**
     * The only endpoint here whose result type comes from app.model rather than app.model2.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/3pbuJ3NWOQtqbnbdwKKsaAwL1ahidOAj8c1t_PZdDFU=")
    Observable<ApiResponse<List<UserProfile>>> fetchUserProfiles(@Body IntRange body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/wG3Zhr5TvL7Ztb7XpumaJg==")
    Observable<ApiResponse<Group>> fetchGroup();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> fetchMilestones();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/78UXxNydKAx3HdacR2yFrqLi_ckhdUFA4PmdchEdHbA=")
    Observable<ApiResponse<List<Toggle>>> fetchToggles();

    /**
     * The body is the same Account model that fetchAccount returns, so a fetched Account can be
     * sent back through this call.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=")
    Observable<ApiResponse> postAccount(@Body Account body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    Observable<ApiResponse<Bounds>> fetchBounds(@Body DetailInfo body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==")
    Observable<ApiResponse<Account>> fetchAccount();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/DlRcMSd5R91LgOSwIgmZvRKfXVtJDARl8GXnu5riQW8=")
    Observable<ApiResponse> postPassword(@Body PasswordBody body);

    /**
     * This path and postDevice's start with the same characters under the same first segment and
     * differ only toward the end, so each must be copied whole.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R2RC7pBZhIpUvd7CEJiq8kk=")
    Observable<ApiResponse> signIn(@Body SignInRequest body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    Observable<ApiResponse<List<CredentialEntry>>> fetchCredentialEntries();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/h-ztisCF7_xn79Vcm4yWKDcpZH5tgio1kkZGY_yCuQ8=")
    Observable<ApiResponse> postCredentials(@Body Credentials body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R26SIlHPpIybivyGAuJ6M-0=")
    Observable<ApiResponse> postDevice(@Body DeviceBody body);

    @POST("/HVREsVQPXKWZsbymijucTg==/N_Ah-Aw7Q4vjsDzQN4lkNQ==")
    Observable<ApiResponse<Dimensions>> fetchDimensions();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/cowIkZgBF7IVTw-WJSryeZydnVJVRSGR_U4JqLLrc8Q=")
    Observable<ApiResponse<List<Fragment2>>> fetchFragments(@Body ViewStats body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<AvailabilityInfo>> fetchAvailability(@Body AccountInfo body);

    /**
     * The only endpoint returning a list of Attachment; ApiManager exposes it as
     * requestOrderHistory.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=")
    Observable<ApiResponse<List<Attachment>>> fetchAttachments(@Body IntPair body);

    @POST("/HVREsVQPXKWZsbymijucTg==/utK9ivCJCuM0ZqQ3FlwQ8Q==")
    Observable<ApiResponse> submitText(@Body TextBody body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/h55cx4Z2NDMz96ccnmX6zuvnFCGNlQM5--iNGlnelQw=")
    Observable<ApiResponse<List<Task2>>> fetchTasks();

}
