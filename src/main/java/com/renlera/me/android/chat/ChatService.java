/*
 * Retrofit interface of the chat server, built by ServiceFactory inside ApiClient. Each method
 * maps to one POST path; an @Body argument is serialized as the request body, and methods without
 * one send an empty POST. Every call returns an RxJava Observable of ApiResponse, and the request
 * is only sent once a caller subscribes. The paths start with a slash, so Retrofit resolves them
 * against the host root and drops any path segment of the base URL.
 */
package com.renlera.me.android.chat;

import java.util.List;

import app.dto.ChatHistoryRequest;
import app.dto.ChatSettingsResult;
import app.dto.ContactListRequest;
import group.CreateGroupRequest;
import app.dto.DeleteMessageRequest;
import app.dto.GiftSendRequest;
import app.dto.GroupInfoRequest;
import app.dto.LogoutRequest;
import app.dto.RecentChatsRequest;
import app.dto.ReportReadRequest;
import app.dto.SessionRequest;
import app.dto.SyncRequest;
import app.dto.UploadRequest;
import app.dto.UserIdsRequest;
import app.dto.UserRequest;
import app.model.UserProfile;
import app.model2.ApiResponse;
import app.model4.AppConfig;
import app.model4.BalanceResponse;
import app.model4.ChatHistory;
import app.model4.ChatSettingsRequest;
import app.model4.ContactInfo;
import app.model4.GiftSendResult;
import app.model4.GroupCreateResult;
import app.model4.GroupInfo;
import app.model4.Notice;
import app.model4.RecentChat;
import app.model4.SyncResult;
import app.model4.UploadResult;
import app.model4.UploadToken;
import app.model4.UserSearchResult;
import app.translate.TranslateRequest;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The chat server's endpoints behind ChatApiImpl (gifts, diamonds, private photos, profiles, chat
 * settings). Every call is a POST, like the app's other services.
 */
public interface ChatService {

    /**
     * Has no parameters, so the request carries no body.
     */
    @POST("/chat/balance")
    Observable<ApiResponse<BalanceResponse>> getBalance();

    @POST("/chat/call/check")
    Observable<ApiResponse<GroupInfo>> getGroupInfo(@Body GroupInfoRequest body);

    /**
     * Raw ApiResponse: the payload's type is not declared here, so callers must cast or check it
     * themselves.
     */
    @POST("/chat/account")
    Observable<ApiResponse> getAccountData();

    @POST("/chat/gift/list")
    Observable<ApiResponse<List<ContactInfo>>> getContactList(@Body ContactListRequest body);

    @POST("/chat/gift/give")
    Observable<ApiResponse<GiftSendResult>> sendGift(@Body GiftSendRequest body);

    @POST("/chat/vip")
    Observable<ApiResponse<AppConfig>> getAppConfig();

    /**
     * The payload is declared as Object, so only the response's status is typed.
     */
    @POST("/chat/feedback")
    Observable<ApiResponse<Object>> updateProfile(@Body UserRequest body);

    /**
     * The method name is used as it stands; the endpoint it reaches is the one named in the
     * annotation.
     */
    @POST("/chat/free")
    Observable<ApiResponse<ChatHistory>> getChatHistory(@Body ChatHistoryRequest body);

    @POST("/chat/recent")
    Observable<ApiResponse<RecentChat>> getRecentChats(@Body RecentChatsRequest body);

    @POST("/chat/users")
    Observable<ApiResponse<List<UserProfile>>> getUsersByIds(@Body UserIdsRequest body);

    /**
     * Takes an UploadRequest and yields an UploadResult from the annotated path.
     */
    @POST("/chat/photo/unlock")
    Observable<ApiResponse<UploadResult>> upload(@Body UploadRequest body);

    @POST("/chat/upload/token")
    Observable<ApiResponse<UploadToken>> getUploadToken();

    @POST("/chat/notice")
    Observable<ApiResponse<Notice>> getNotice(@Body SessionRequest body);

    @POST("/chat/read")
    Observable<ApiResponse<Object>> reportRead(@Body ReportReadRequest body);

    /**
     * ApiResponse of Void: the response carries no typed payload, so only its status can be used.
     */
    @POST("/chat/hangup")
    Observable<ApiResponse<Void>> logout(@Body LogoutRequest body);

    @POST("/chat/photo/info")
    Observable<ApiResponse<UserSearchResult>> searchUser(@Body UserRequest body);

    @POST("/chat/group/create")
    Observable<ApiResponse<GroupCreateResult>> createGroup(@Body CreateGroupRequest body);

    /**
     * Typed as Object, like the other calls here that return no useful payload.
     */
    @POST("/chat/settings/update")
    Observable<ApiResponse<Object>> deleteMessage(@Body DeleteMessageRequest body);

    @POST("/chat/quick")
    Observable<ApiResponse<SyncResult>> syncMessages(@Body SyncRequest body);

    @POST("/chat/settings")
    Observable<ApiResponse<ChatSettingsResult>> getChatSettings(@Body ChatSettingsRequest body);

    /**
     * The payload is a plain String.
     */
    @POST("/chat/translate")
    Observable<ApiResponse<String>> translate(@Body TranslateRequest body);
}
