/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, from which ServiceFactory builds
 * the proxy that ApiClient holds. Every method is a POST. Methods with a @Body parameter send that
 * object through the configured converter, and methods without one send a POST with an empty body.
 * The two @Multipart methods each upload a single RequestBody part. Each call yields an
 * ApiResponse wrapper, typed with the endpoint's payload or left raw where no payload type is
 * declared.
 */
package app.api2;

import app.model.UserProfile;

import app.model2.Account;
import app.model2.Address;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.CallInfo;
import app.model2.CommentTag;
import data.Credentials;
import app.model2.Detail;
import data.Dimensions;
import data.DetailInfo;
import app.model2.Fragment2;
import app.model2.Group;
import app.model2.Message2;
import app.model2.Milestone;
import app.model2.NotificationPage;
import app.model2.PayResult;
import app.model2.Task2;
import app.model2.Toggle;
import app.model2.Token;

import app.request.AccountInfo;
import app.request.ContactInfo;
import app.request.CodeBody;
import app.request.CreateOrderRequest;
import app.request.DeviceBody;
import app.request.IntPair;
import app.request.IntRange;
import request.PageRequest;
import app.request.PasswordBody;
import app.request.Progress;
import app.request.ProfileInfo;
import app.request.ProfileRequest;
import app.request.RelationInfo;
import request.SearchBody;
import app.request.SessionBody;
import app.request.SignInRequest;
import app.request.TextBody;
import app.request.ToggleBody;
import app.request.TypeBody;
import app.request.TypeValue;
import app.request.NicknameBody;
import app.request.ViewStats;

import java.util.List;

import remote.Call;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    /**
     * Each path starts with a slash, so Retrofit resolves it from the root of the base URL's host
     * and drops any path segment the base URL carries. The strings are used exactly as written.
     */
    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/vwdMAnpngDlSLJW0zeJ4YQ==")
    Call<ApiResponse> submitOrder(
            @Body ProfileRequest profileRequest
    );

    /**
     * Declared without parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse<PayResult>> fetchAccountSummary();

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/PfILRshS5jwoh8cbmLprOA==")
    Call<ApiResponse<List<Address>>> fetchNotifications();

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/Md6mcFHuNgtKPRtHE1PGyA==")
    Call<ApiResponse<List<CommentTag>>> fetchHistory(
            @Body TypeBody typeBody
    );

    /**
     * The part name embeds a quote and a filename attribute. Retrofit writes it inside name="..."
     * of the part's Content-Disposition header, giving form-data; name="icon"; filename="icon", so
     * the server sees a file part. The RequestBody supplies both the bytes and the content type.
     */
    @Multipart
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse> uploadIcon(
            @Part("icon\"; filename=\"icon") RequestBody file
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Uah1d1mGMMrynMP8yy2hxiRm1kadL2eDRVPs-9D6MUM=")
    Call<ApiResponse<String>> fetchToken(
            @Body ContactInfo contactInfo
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    Call<ApiResponse<DetailInfo>> fetchDetail(
            @Body CreateOrderRequest createOrderRequest
    );

    @POST("/Ka_oD7z2x6WKVd5intQx2w==/ab6Q-23A8_RunIyJKUGCQg==")
    Call<ApiResponse<Integer>> fetchCount();

    /**
     * Takes the same TextBody as submitText, so only the path tells the two apart and swapping the
     * methods sends the text to the other endpoint.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/CtVl80I7HcY1B31qvQ9l5g==")
    Call<ApiResponse> updateStatus(
            @Body TextBody textBody
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    Call<ApiResponse<List<Detail>>> fetchItems(
            @Body ToggleBody toggleBody
    );

    @POST("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlCErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse<NotificationPage>> fetchNotificationPage(
            @Body PageRequest pageRequest
    );

    /**
     * Uses the raw ApiResponse type, like the other calls here with no typed payload, so callers
     * get no compile-time type for its data.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/cmZr1KAgIZzjGvFRoYwiBw==")
    Call<ApiResponse> deleteRecord(
            @Body SessionBody sessionBody
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/8jOOzO1vWSO2Ew2sHr-5vuB8r_nRJEt1mUsApTj0Tg0=")
    Call<ApiResponse<String>> sendMessage(
            @Body ProfileInfo profileInfo
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Qkwtcy5U_C-wP9vDiMS7WpLZHPj1t6QGCrCx2SsDX78=")
    Call<ApiResponse<Token>> fetchReport(
            @Body TypeValue typeValue
    );

    /**
     * ApiClient.saveProfile forwards here unchanged.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/PB32txJrefg3FhEUXGRCOfoMR6sQQj7wldnw3GwZSfc=")
    Call<ApiResponse> saveProfile(
            @Body CodeBody codeBody
    );

    @POST("/HVREsVQPXKWZsbymijucTg==/6-cUIY2VAzn76I0aWd6VDA==")
    Call<ApiResponse<List<Message2>>> fetchList(
            @Body RelationInfo relationInfo
    );

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/SHkdpXOU19hhxuY6YDk4dg==")
    Call<ApiResponse<Boolean>> checkAvailability(
            @Body NicknameBody nicknameBody
    );

    /**
     * Uses the same part-name technique as uploadIcon, with image as both name and filename. The
     * response payload is an Attachment.
     */
    @Multipart
    @POST("/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=")
    Call<ApiResponse<Attachment>> uploadImage(
            @Part("image\"; filename=\"image") okhttp3.RequestBody requestBody
    );

    @POST("/WNWoleb94At1vtDVf9LL3w==/6hMYgPsbZNO3sycE-lrL_g==")
    Call<ApiResponse<List<CallInfo>>> fetchCalls(
            @Body Progress progress
    );

    @POST("/WNWoleb94At1vtDVf9LL3w==/3pbuJ3NWOQtqbnbdwKKsaAwL1ahidOAj8c1t_PZdDFU=")
    Call<ApiResponse<List<UserProfile>>> fetchRecords(
            @Body IntRange intRange
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/wG3Zhr5TvL7Ztb7XpumaJg==")
    Call<ApiResponse<Group>> fetchConfig();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Call<ApiResponse<List<Milestone>>> fetchCategories();

    /**
     * ApiClient.fetchCategories forwards here, not to this interface's fetchCategories, whose
     * payload is a Milestone list.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/78UXxNydKAx3HdacR2yFrqLi_ckhdUFA4PmdchEdHbA=")
    Call<ApiResponse<List<Toggle>>> fetchBanners();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=")
    Call<ApiResponse> register(
            @Body Account account
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    Call<ApiResponse<Bounds>> search(
            @Body SearchBody searchBody
    );

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==")
    Call<ApiResponse<Account>> fetchUser();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/DlRcMSd5R91LgOSwIgmZvRKfXVtJDARl8GXnu5riQW8=")
    Call<ApiResponse> updatePassword(
            @Body PasswordBody passwordBody
    );

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R2RC7pBZhIpUvd7CEJiq8kk=")
    Call<ApiResponse> updateEmail(
            @Body SignInRequest signInRequest
    );

    /**
     * The element type is the imported data.Credentials, a different class from the
     * request.Credentials that login sends.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    Call<ApiResponse<List<Credentials>>> fetchRegions();

    /**
     * Fully qualified because the simple name Credentials already refers to the imported
     * data.Credentials in this file.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/h-ztisCF7_xn79Vcm4yWKDcpZH5tgio1kkZGY_yCuQ8=")
    Call<ApiResponse> login(
            @Body request.Credentials credentials
    );

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R26SIlHPpIybivyGAuJ6M-0=")
    Call<ApiResponse> logout(
            @Body DeviceBody deviceBody
    );

    @POST("/HVREsVQPXKWZsbymijucTg==/N_Ah-Aw7Q4vjsDzQN4lkNQ==")
    Call<ApiResponse<Dimensions>> fetchVersion();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/cowIkZgBF7IVTw-WJSryeZydnVJVRSGR_U4JqLLrc8Q=")
    Call<ApiResponse<List<Fragment2>>> fetchOffers(
            @Body ViewStats viewStats
    );

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    Call<ApiResponse<AvailabilityInfo>> fetchAccountInfo(
            @Body AccountInfo accountInfo
    );

    /**
     * Reached from ApiClient.fetchAddresses.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=")
    Call<ApiResponse<List<Attachment>>> fetchAttachments(
            @Body IntPair intPair
    );

    @POST("/HVREsVQPXKWZsbymijucTg==/utK9ivCJCuM0ZqQ3FlwQ8Q==")
    Call<ApiResponse> submitText(
            @Body TextBody textBody
    );

    /**
     * Reached from ApiClient.fetchBalance.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/h55cx4Z2NDMz96ccnmX6zuvnFCGNlQM5--iNGlnelQw=")
    Call<ApiResponse<List<Task2>>> fetchTasks();
}
