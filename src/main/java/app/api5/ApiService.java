/*
 * Declares the app's remote endpoints as a Retrofit interface; ServiceFactory turns it into a
 * working implementation, and ApiClient wraps part of it. Every method is an HTTP POST to the
 * fixed path in its annotation. It sends its argument as the request body through the configured
 * converter, or as a multipart part for the two upload methods. It returns an RxJava Observable of
 * one ApiResponse envelope. The ApiResponse type argument names the payload a caller may read; a
 * raw ApiResponse leaves it undeclared, and ApiResponse<Void> states there is none.
 */
package app.api5;

import app.model.UserProfile;

import app.model2.Account;
import app.model2.Address;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.CallInfo;
import app.model2.Category;
import app.model2.CommentTag;
import app.model2.Detail;
import app.model2.Dimensions;
import app.model2.Fragment2;
import app.model2.Group;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.NotificationPage;
import app.model2.Participant;
import app.model2.PayResult;
import app.model2.Preferences;
import app.model2.ProfileInfo;
import app.model2.Status;
import app.model2.Task2;
import app.model2.Toggle;
import app.model2.Token;

import app.request.AccountInfo;
import app.request.ContactInfo;
import app.request.CodeBody;
import app.request.CreateOrderRequest;
import app.request.Credentials;
import app.request.DetailInfo;
import app.request.DeviceBody;
import app.request.FlagBody;
import app.request.ImagePair;
import app.request.IntPair;
import app.request.IntRange;
import app.request.IntValue;
import app.request.LocaleSettings;
import app.request.LogRequest;
import app.request.NicknameBody;
import app.request.PasswordBody;
import app.request.Progress;
import request.ProfileQuery;
import app.request.ProfileRequest;
import app.request.RelationInfo;
import app.request.SessionBody;
import app.request.SignInRequest;
import app.request.StringPair;
import app.request.TextBody;
import app.request.ToggleBody;
import app.request.TypeBody;
import app.request.TypeValue;
import app.request.ViewStats;

import java.util.List;

import group.CreateGroupRequest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Some request and result types share a simple name with a class in the other package. Those are
 * written fully qualified: app.request.Dimensions, app.model2.Credentials and
 * app.model2.DetailInfo. An unqualified Dimensions, Credentials or DetailInfo here means the
 * imported class from the other package.
 */
public interface ApiService {

    /**
     * Every path starts with a slash, so Retrofit resolves it against the base URL's host and
     * drops any path the base URL carries. With a base URL whose path is /v1/, this request goes
     * to the path shown at the root, not below /v1/.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/h-ztisCF7_xn79Vcm4yWKDcpZH5tgio1kkZGY_yCuQ8=")
    Observable<ApiResponse> signIn(@Body Credentials body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R26SIlHPpIybivyGAuJ6M-0=")
    Observable<ApiResponse> signOut(@Body DeviceBody body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/cmZr1KAgIZzjGvFRoYwiBw==")
    Observable<ApiResponse> deleteItem(@Body SessionBody body);

    /**
     * Has no parameter, yet as a POST Retrofit still sends a request, with an empty body.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==")
    Observable<ApiResponse<Account>> fetchProfile();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=")
    Observable<ApiResponse> updateUserProfile(@Body Account body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK7ABZiVRTY_YS3mPQQ4IQSAhK3CPLHHqVgxcQdk2ZNzB")
    Observable<ApiResponse<ProfileInfo>> fetchSummary(@Body FlagBody body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/DlRcMSd5R91LgOSwIgmZvRKfXVtJDARl8GXnu5riQW8=")
    Observable<ApiResponse> removeAccount(@Body PasswordBody body);

    /**
     * The payload is a boxed Boolean, so it can be null when the envelope carries no value;
     * unboxing it straight into a boolean would then throw a NullPointerException.
     */
    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/SHkdpXOU19hhxuY6YDk4dg==")
    Observable<ApiResponse<Boolean>> checkAvailability(@Body NicknameBody body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R2RC7pBZhIpUvd7CEJiq8kk=")
    Observable<ApiResponse> cancelOrderRequest(@Body SignInRequest body);

    @POST("/HVREsVQPXKWZsbymijucTg==/N_Ah-Aw7Q4vjsDzQN4lkNQ==")
    Observable<ApiResponse<Dimensions>> fetchLocations();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/wG3Zhr5TvL7Ztb7XpumaJg==")
    Observable<ApiResponse<Group>> fetchCategoryList();

    @POST("/WNWoleb94At1vtDVf9LL3w==/h55cx4Z2NDMz96ccnmX6zuvnFCGNlQM5--iNGlnelQw=")
    Observable<ApiResponse<List<Task2>>> fetchTags();

    @POST("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=")
    Observable<ApiResponse<List<Attachment>>> searchImageResults(@Body IntPair body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/PfILRshS5jwoh8cbmLprOA==")
    Observable<ApiResponse<List<Address>>> fetchNotices();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/78UXxNydKAx3HdacR2yFrqLi_ckhdUFA4PmdchEdHbA=")
    Observable<ApiResponse<List<Toggle>>> fetchBanner();

    /**
     * Retrofit builds the part's Content-Disposition as form-data; name="…" around the given
     * string. The embedded quotes here yield form-data; name="image"; filename="image", so the
     * server receives a file field named image. The part's content type is taken from the
     * RequestBody passed in.
     */
    @Multipart
    @POST("/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=")
    Observable<ApiResponse<Attachment>> uploadPhoto(@Part("image\"; filename=\"image") RequestBody file);

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/vwdMAnpngDlSLJW0zeJ4YQ==")
    Observable<ApiResponse> submitReport(@Body ProfileRequest body);

    @POST("/HVREsVQPXKWZsbymijucTg==/CtVl80I7HcY1B31qvQ9l5g==")
    Observable<ApiResponse> updateStatus(@Body TextBody body);

    /**
     * Uses the same header construction as uploadPhoto, giving name="icon"; filename="icon".
     * Unlike uploadPhoto it declares no payload type.
     */
    @Multipart
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse> uploadIcon(@Part("icon\"; filename=\"icon") RequestBody body);

    /**
     * Its element type, UserProfile, comes from app.model rather than app.model2, unlike the other
     * results here.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/3pbuJ3NWOQtqbnbdwKKsaAwL1ahidOAj8c1t_PZdDFU=")
    Observable<ApiResponse<List<UserProfile>>> fetchComments(@Body IntRange body);

    /**
     * Declared with Void, so callers can read only the envelope and never a payload object.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R_hVu_vQfMmz__GvPNEGFbM=")
    Observable<ApiResponse<Void>> reportEvent(@Body StringPair body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/PB32txJrefg3FhEUXGRCOfoMR6sQQj7wldnw3GwZSfc=")
    Observable<ApiResponse> saveDraftContent(@Body CodeBody body);

    /**
     * Like checkAvailability, the boxed Integer payload may be null and must be checked before
     * unboxing.
     */
    @POST("/Ka_oD7z2x6WKVd5intQx2w==/ab6Q-23A8_RunIyJKUGCQg==")
    Observable<ApiResponse<Integer>> fetchCount();

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/Md6mcFHuNgtKPRtHE1PGyA==")
    Observable<ApiResponse<List<CommentTag>>> searchItems(@Body TypeBody body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Uah1d1mGMMrynMP8yy2hxiRm1kadL2eDRVPs-9D6MUM=")
    Observable<ApiResponse<String>> fetchToken(@Body ContactInfo body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJP3AkfU4N5UWNoPRHH3SS-Y=")
    Observable<ApiResponse<Preferences>> fetchConfig();

    /**
     * Its body is the request-side Dimensions class, while fetchLocations returns the model-side
     * class with the same simple name.
     */
    @POST("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<NotificationPage>> fetchItemDetail(@Body app.request.Dimensions body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/8jOOzO1vWSO2Ew2sHr-5vuB8r_nRJEt1mUsApTj0Tg0=")
    Observable<ApiResponse<String>> fetchLabel(@Body ProfileQuery body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    Observable<ApiResponse<List<app.model2.Credentials>>> fetchGroups();

    /**
     * Uses the same TextBody request type as updateStatus; only the path tells the two calls
     * apart.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/utK9ivCJCuM0ZqQ3FlwQ8Q==")
    Observable<ApiResponse> removeFavorite(@Body TextBody body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<AvailabilityInfo>> fetchRatings(@Body AccountInfo body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Qkwtcy5U_C-wP9vDiMS7WpLZHPj1t6QGCrCx2SsDX78=")
    Observable<ApiResponse<Token>> fetchChannels(@Body TypeValue body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/b7LarC3CBE9pLgDgc7yxQ3ogZOdlrppDttbCUaLxBc4=")
    Observable<ApiResponse<ImagePair>> fetchRecommendations(@Body LocaleSettings body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/N8vOLfCCNQyNORRWhH8ong9wXuXY7KeGxWngd6XfsMg=")
    Observable<ApiResponse<Category>> fetchUserInfo(@Body ToggleBody body);

    @POST("/HVREsVQPXKWZsbymijucTg==/6-cUIY2VAzn76I0aWd6VDA==")
    Observable<ApiResponse<List<Message2>>> fetchAlbums(@Body RelationInfo body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/H_lbA4-zNfblnk6GtljkHIqi75ZwlnXaikm6V2Maq2dAUbDpT0HI3lrliTErf3X3")
    Observable<ApiResponse<Void>> sendLog(@Body LogRequest body);

    /**
     * Shares the ToggleBody request type with fetchUserInfo, but posts to a different path and
     * expects a list of Detail instead of a Category.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    Observable<ApiResponse<List<Detail>>> fetchHistory(@Body ToggleBody body);

    /**
     * Returns the model-side DetailInfo, whereas fetchWallet sends the request-side DetailInfo as
     * its body.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    Observable<ApiResponse<app.model2.DetailInfo>> fetchDetails(@Body CreateOrderRequest body);

    @POST("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlLfdCBXWsbjRT7ZevgOWIYQ=")
    Observable<ApiResponse<Status>> fetchStatus(@Body CreateGroupRequest body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    Observable<ApiResponse<Bounds>> fetchWallet(@Body DetailInfo body);

    /**
     * Posts with an empty body, like fetchProfile, fetchCount and fetchFeeds, and expects a
     * PayResult payload.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<PayResult>> fetchSettings();

    @POST("/WNWoleb94At1vtDVf9LL3w==/6hMYgPsbZNO3sycE-lrL_g==")
    Observable<ApiResponse<List<CallInfo>>> fetchPhotoList(@Body Progress body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> fetchFeeds();

    @POST("/WNWoleb94At1vtDVf9LL3w==/RHth_cVz_prbsInzYh6KAOdiaKQiivIo5FVVfFY7ELM=")
    Observable<ApiResponse<List<Participant>>> fetchNoticeList(@Body IntValue body);

    /**
     * With Retrofit's RxJava adapter, each subscription to a returned Observable issues a new HTTP
     * request, so retrying or resubscribing repeats the POST.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/cowIkZgBF7IVTw-WJSryeZydnVJVRSGR_U4JqLLrc8Q=")
    Observable<ApiResponse<List<Fragment2>>> fetchMessages(@Body ViewStats body);
}
