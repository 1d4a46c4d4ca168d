/*
 * Declares the HTTP endpoints as a Retrofit interface in which every method is a POST to a fixed
 * path and returns an RxJava Observable of ApiResponse. The response is typed with the expected
 * payload where one is declared and left raw otherwise. Most calls pass a single @Body object,
 * which is serialized by whatever converter is registered on the Retrofit instance that creates
 * this interface. uploadIcon and uploadImage are the only multipart calls, and each sends one file
 * part. No method uses @Query or @Path, so every request parameter travels in the body.
 */
package app.api11;

import java.util.List;

import app.model2.Account;
import app.model2.Address;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.model2.AvailabilityInfo;
import app.model2.CallInfo;
import app.model2.CommentTag;
import entity.Credentials;
import app.model2.Detail;
import entity.Dimensions;
import app.model2.Fragment2;
import app.model2.Group;
import app.model2.Message2;
import entity.MessagePage;
import app.model2.Milestone;
import app.model2.NotificationPage;
import entity.OrderInfo;
import app.model2.PayResult;
import app.model2.Task2;
import app.model2.Toggle;
import app.model2.Token;

import io.reactivex.Observable;

import app.model.UserProfile;

import okhttp3.RequestBody;

import app.request.AccountInfo;
import app.request.CodeBody;
import app.request.ContactInfo;
import app.request.CreateOrderRequest;
import request.DetailInfo;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.IntRange;
import app.request.NicknameBody;
import request.PageBody;
import app.request.PasswordBody;
import app.request.ProfileInfo;
import app.request.ProfileRequest;
import app.request.Progress;
import app.request.RelationInfo;
import request.ReportBody;
import app.request.SessionBody;
import app.request.SignInRequest;
import app.request.TextBody;
import app.request.ToggleBody;
import app.request.TypeBody;
import app.request.TypeValue;
import app.request.ViewStats;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /**
     * signIn and the two calls after it declare raw ApiResponse, so no payload type is given for
     * their results.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/h-ztisCF7_xn79Vcm4yWKDcpZH5tgio1kkZGY_yCuQ8=")
    Observable<ApiResponse> signIn(@Body SignInRequest body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R2RC7pBZhIpUvd7CEJiq8kk=")
    Observable<ApiResponse> registerDevice(@Body DeviceBody body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R26SIlHPpIybivyGAuJ6M-0=")
    Observable<ApiResponse> sendReport(@Body ReportBody body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==")
    Observable<ApiResponse<Account>> getAccount();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/78UXxNydKAx3HdacR2yFrqLi_ckhdUFA4PmdchEdHbA=")
    Observable<ApiResponse<List<Toggle>>> getToggles();

    /**
     * Sends the same Account type that getAccount returns, so changing Account's fields changes
     * both the response parsed there and the body sent here.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=")
    Observable<ApiResponse> updateAccount(@Body Account account);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/PB32txJrefg3FhEUXGRCOfoMR6sQQj7wldnw3GwZSfc=")
    Observable<ApiResponse> verifyCode(@Body CodeBody body);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/DlRcMSd5R91LgOSwIgmZvRKfXVtJDARl8GXnu5riQW8=")
    Observable<ApiResponse> changePassword(@Body PasswordBody body);

    // The part name carries a filename so the body is sent as a file upload
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=")
    @Multipart
    Observable<ApiResponse> uploadIcon(@Part(value = "icon\"; filename=\"icon") RequestBody icon);

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/vwdMAnpngDlSLJW0zeJ4YQ==")
    Observable<ApiResponse> updateProfile(@Body ProfileRequest body);

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/Md6mcFHuNgtKPRtHE1PGyA==")
    Observable<ApiResponse<List<CommentTag>>> getCommentTags(@Body TypeBody body);

    /**
     * Range or progress values go in the IntRange and Progress bodies rather than in the URL, as
     * nothing in this interface builds query parameters.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/3pbuJ3NWOQtqbnbdwKKsaAwL1ahidOAj8c1t_PZdDFU=")
    Observable<ApiResponse<List<UserProfile>>> getUserProfiles(@Body IntRange body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/6hMYgPsbZNO3sycE-lrL_g==")
    Observable<ApiResponse<List<CallInfo>>> getCallInfos(@Body Progress body);

    @POST("/WNWoleb94At1vtDVf9LL3w==/h55cx4Z2NDMz96ccnmX6zuvnFCGNlQM5--iNGlnelQw=")
    Observable<ApiResponse<List<Task2>>> getTasks();

    /**
     * Like uploadIcon, the part is sent as a file; unlike it, the response declares a single
     * Attachment payload.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=")
    @Multipart
    Observable<ApiResponse<Attachment>> uploadImage(@Part(value = "image\"; filename=\"image") RequestBody image);

    /**
     * Returns a list of the same Attachment type that uploadImage yields for one upload.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=")
    Observable<ApiResponse<List<Attachment>>> getAttachments(@Body IntPair body);

    @POST("/HVREsVQPXKWZsbymijucTg==/utK9ivCJCuM0ZqQ3FlwQ8Q==")
    Observable<ApiResponse> postText(@Body TextBody body);

    /**
     * Overloaded by the second getMessages further down; Retrofit binds each Java method
     * separately, so the body type chosen at the call site decides both the path and whether a
     * List<Message2> or a MessagePage comes back.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/6-cUIY2VAzn76I0aWd6VDA==")
    Observable<ApiResponse<List<Message2>>> getMessages(@Body RelationInfo body);

    /**
     * The Integer payload is boxed, so code that unboxes it has to allow for null.
     */
    @POST("/Ka_oD7z2x6WKVd5intQx2w==/ab6Q-23A8_RunIyJKUGCQg==")
    Observable<ApiResponse<Integer>> getCount();

    @POST("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlCErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<NotificationPage>> getNotificationPage(@Body PageBody body);

    /**
     * This call and updateProfileInfo declare a String payload, so any result arrives as text
     * rather than as a model object.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Uah1d1mGMMrynMP8yy2hxiRm1kadL2eDRVPs-9D6MUM=")
    Observable<ApiResponse<String>> saveContactInfo(@Body ContactInfo body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/8jOOzO1vWSO2Ew2sHr-5vuB8r_nRJEt1mUsApTj0Tg0=")
    Observable<ApiResponse<String>> updateProfileInfo(@Body ProfileInfo body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Qkwtcy5U_C-wP9vDiMS7WpLZHPj1t6QGCrCx2SsDX78=")
    Observable<ApiResponse<Token>> fetchToken(@Body TypeValue body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    Observable<ApiResponse<List<Detail>>> getDetails(@Body ToggleBody body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    Observable<ApiResponse<List<Credentials>>> getCredentials();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<AvailabilityInfo>> checkAvailability(@Body AccountInfo body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/cowIkZgBF7IVTw-WJSryeZydnVJVRSGR_U4JqLLrc8Q=")
    Observable<ApiResponse<List<Fragment2>>> getFragments(@Body ViewStats body);

    /**
     * The DetailInfo overload of getMessages; passing a DetailInfo selects this path and a
     * MessagePage result.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    Observable<ApiResponse<MessagePage>> getMessages(@Body DetailInfo body);

    /**
     * getPayResult below takes no argument, so nothing in that method's parameters identifies an
     * order created here.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    Observable<ApiResponse<OrderInfo>> createOrder(@Body CreateOrderRequest body);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/wG3Zhr5TvL7Ztb7XpumaJg==")
    Observable<ApiResponse<Group>> getGroup();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Observable<ApiResponse<List<Milestone>>> getMilestones();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    Observable<ApiResponse<PayResult>> getPayResult();

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/cmZr1KAgIZzjGvFRoYwiBw==")
    Observable<ApiResponse> updateSession(@Body SessionBody body);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/PfILRshS5jwoh8cbmLprOA==")
    Observable<ApiResponse<List<Address>>> getAddresses();

    /**
     * Declares a Boolean payload, unlike the raw ApiResponse of most write calls in this
     * interface.
     */
    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/SHkdpXOU19hhxuY6YDk4dg==")
    Observable<ApiResponse<Boolean>> updateNickname(@Body NicknameBody body);

    /**
     * Takes no argument; this is the endpoint that ApiClient.getDimensions forwards to.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/N_Ah-Aw7Q4vjsDzQN4lkNQ==")
    Observable<ApiResponse<Dimensions>> getDimensions();

    /**
     * Posts the same TextBody type as postText but to a different path, so the two calls are not
     * interchangeable.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/CtVl80I7HcY1B31qvQ9l5g==")
    Observable<ApiResponse> sendText(@Body TextBody body);

}
