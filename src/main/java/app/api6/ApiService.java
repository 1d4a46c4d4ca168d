/*
 * Declares the remote endpoints as a Retrofit interface, which ApiClient turns into a working
 * object through ServiceFactory. Every method is a POST to a fixed path. @Body arguments are
 * serialized by the configured converter, and the type argument of ApiResponse in each return type
 * is what the reply is parsed into. The two @Multipart uploads pass a RequestBody under a part
 * name with escaped quotes, so the Content-Disposition header becomes name="icon"; filename="icon"
 * (or "image"). Each ApiClient wrapper calls exactly one of these methods.
 */
package app.api6;

import app.model.UserProfile;

import app.model2.Account;
import app.model2.Address;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.CallInfo;
import app.model2.CommentTag;
import app.model2.Detail;
import app.model2.Fragment2;
import app.model2.Group;
import app.model2.ListItem;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.NotificationPage;
import app.model2.OrderInfo;
import app.model2.PayResult;
import app.model2.StatusInfo;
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
import app.request.Dimensions;
import app.request.IntPair;
import app.request.IntRange;
import app.request.NicknameBody;
import app.request.PasswordBody;
import app.request.ProfileInfo;
import app.request.Progress;
import app.request.RelationInfo;
import app.request.SessionBody;
import app.request.SignInRequest;
import app.request.SubmitRequest;
import app.request.TextBody;
import app.request.ToggleBody;
import app.request.TypeBody;
import app.request.TypeValue;
import app.request.ViewStats;

import rx.Call;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /**
     * The raw ApiResponse gives no payload type, as in the other raw-returning methods here, so
     * callers cannot read a typed payload from it.
     */
    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/vwdMAnpngDlSLJW0zeJ4YQ==")
    Call<ApiResponse> submitRequestA(@Body SubmitRequest request);

    /**
     * Having no parameter, this POST carries no body argument. The same holds for fetchItemList,
     * fetchCount, fetchInfoA, fetchListB, fetchListC, fetchConfigG, fetchListO, fetchStatusS and
     * fetchListZ.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse<PayResult>> fetchSummaryB();

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/PfILRshS5jwoh8cbmLprOA==")
    Call<ApiResponse<List<Address>>> fetchItemList();

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/Md6mcFHuNgtKPRtHE1PGyA==")
    Call<ApiResponse<List<CommentTag>>> fetchItemDetails(@Body TypeBody request);

    // multipart
    @Multipart
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse> uploadIcon(
            @Part("icon\"; filename=\"icon") RequestBody image
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Uah1d1mGMMrynMP8yy2hxiRm1kadL2eDRVPs-9D6MUM=")
    Call<ApiResponse<String>> fetchTokenF(@Body ContactInfo request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    Call<ApiResponse<OrderInfo>> fetchAccountG(@Body CreateOrderRequest request);

    /**
     * The payload is a boxed Integer, like the Boolean and String payloads further down, so
     * callers must allow for null before unboxing.
     */
    @POST("/Ka_oD7z2x6WKVd5intQx2w==/ab6Q-23A8_RunIyJKUGCQg==")
    Call<ApiResponse<Integer>> fetchCount();

    /**
     * submitRecordI and submitRecordY both take a TextBody but post to different paths. The method
     * chosen decides the endpoint even when the body is identical.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/CtVl80I7HcY1B31qvQ9l5g==")
    Call<ApiResponse> submitRecordI(@Body TextBody request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    Call<ApiResponse<List<Detail>>> fetchRecordList(@Body ToggleBody request);

    @POST("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlCErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse<NotificationPage>> fetchRecordK(@Body Dimensions request);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/cmZr1KAgIZzjGvFRoYwiBw==")
    Call<ApiResponse> sendUpdateL(@Body SessionBody request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/8jOOzO1vWSO2Ew2sHr-5vuB8r_nRJEt1mUsApTj0Tg0=")
    Call<ApiResponse<String>> fetchTextM(@Body ProfileInfo request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Qkwtcy5U_C-wP9vDiMS7WpLZHPj1t6QGCrCx2SsDX78=")
    Call<ApiResponse<Token>> fetchStatusN(@Body TypeValue request);

    /**
     * ApiClient reaches this through its sendUpdateN. Likewise sendUpdateJ is reached from
     * sendUpdateM, sendUpdateN from sendUpdateJ, sendUpdateQ from sendUpdateO, and sendUpdateR
     * from sendUpdateL. Renaming either side therefore means tracing callers by parameter type
     * rather than by name.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/PB32txJrefg3FhEUXGRCOfoMR6sQQj7wldnw3GwZSfc=")
    Call<ApiResponse> sendUpdateO(@Body CodeBody request);

    @POST("/HVREsVQPXKWZsbymijucTg==/6-cUIY2VAzn76I0aWd6VDA==")
    Call<ApiResponse<List<Message2>>> fetchListP(@Body RelationInfo request);

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/SHkdpXOU19hhxuY6YDk4dg==")
    Call<ApiResponse<Boolean>> checkFlagQ(@Body NicknameBody request);

    // multipart
    @Multipart
    @POST("/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=")
    Call<ApiResponse<Attachment>> uploadImage(
            @Part("image\"; filename=\"image") RequestBody image
    );

    @POST("/WNWoleb94At1vtDVf9LL3w==/6hMYgPsbZNO3sycE-lrL_g==")
    Call<ApiResponse<List<CallInfo>>> fetchListS(@Body Progress request);

    /**
     * This is the only method whose payload type comes from app.model instead of app.model2.
     * Changes to that UserProfile class alter how this list is parsed.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/3pbuJ3NWOQtqbnbdwKKsaAwL1ahidOAj8c1t_PZdDFU=")
    Call<ApiResponse<List<UserProfile>>> fetchListT(@Body IntRange request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/wG3Zhr5TvL7Ztb7XpumaJg==")
    Call<ApiResponse<Group>> fetchInfoA();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Call<ApiResponse<List<Milestone>>> fetchListB();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/78UXxNydKAx3HdacR2yFrqLi_ckhdUFA4PmdchEdHbA=")
    Call<ApiResponse<List<Toggle>>> fetchListC();

    /**
     * Account is both the request body here and the payload that fetchConfigG parses. A field
     * added to Account therefore changes the outgoing request and the incoming result alike.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=")
    Call<ApiResponse> sendUpdateE(@Body Account request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    Call<ApiResponse<Bounds>> fetchResultF(@Body DetailInfo request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==")
    Call<ApiResponse<Account>> fetchConfigG();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/DlRcMSd5R91LgOSwIgmZvRKfXVtJDARl8GXnu5riQW8=")
    Call<ApiResponse> sendUpdateJ(@Body PasswordBody request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R2RC7pBZhIpUvd7CEJiq8kk=")
    Call<ApiResponse> sendUpdateN(@Body SignInRequest request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    Call<ApiResponse<List<ListItem>>> fetchListO();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/h-ztisCF7_xn79Vcm4yWKDcpZH5tgio1kkZGY_yCuQ8=")
    Call<ApiResponse> sendUpdateQ(@Body Credentials request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R26SIlHPpIybivyGAuJ6M-0=")
    Call<ApiResponse> sendUpdateR(@Body DeviceBody request);

    @POST("/HVREsVQPXKWZsbymijucTg==/N_Ah-Aw7Q4vjsDzQN4lkNQ==")
    Call<ApiResponse<StatusInfo>> fetchStatusS();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/cowIkZgBF7IVTw-WJSryeZydnVJVRSGR_U4JqLLrc8Q=")
    Call<ApiResponse<List<Fragment2>>> fetchListU(@Body ViewStats request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse<AvailabilityInfo>> fetchDataW(@Body AccountInfo request);

    /**
     * ApiClient.fetchListX forwards to this method. The IntPair argument is its only input, so any
     * change to IntPair's fields changes the body this endpoint receives.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=")
    Call<ApiResponse<List<Attachment>>> fetchListX(@Body IntPair request);

    @POST("/HVREsVQPXKWZsbymijucTg==/utK9ivCJCuM0ZqQ3FlwQ8Q==")
    Call<ApiResponse> submitRecordY(@Body TextBody request);

    /**
     * Like fetchStatusS, this takes no body and ends the endpoints ApiClient wraps. Its list
     * payload is parsed into Task2 items.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/h55cx4Z2NDMz96ccnmX6zuvnFCGNlQM5--iNGlnelQw=")
    Call<ApiResponse<List<Task2>>> fetchListZ();
}
