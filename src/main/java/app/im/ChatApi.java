package app.im;

import app.model4.AppConfig;
import app.model4.BalanceResponse;
import app.model4.ChatHistory;
import app.model4.ChatSettingsRequest;
import app.model4.ContactInfo;
import app.model4.GiftSendResult;
import app.model4.GroupInfo;
import app.model4.Notice;
import app.model4.RecentChat;
import app.model4.SyncResult;
import app.model4.UploadResult;
import app.model4.UploadToken;
import app.model4.UserSearchResult;
import app.model.UserProfile;

import java.util.List;

import app.dto.ChatHistoryRequest;
import app.dto.ChatSettingsResult;
import group.CreateGroupRequest;
import app.dto.DeleteMessageRequest;
import app.dto.ErrorLogEntry;
import app.dto.GiftSendRequest;
import app.model4.GroupCreateResult;
import app.dto.GroupInfoRequest;
import app.dto.LogoutRequest;
import app.dto.RecentChatsRequest;
import app.dto.ReportReadRequest;
import app.dto.SessionRequest;
import app.dto.SyncRequest;
import app.dto.UploadRequest;
import app.dto.UserRequest;

/**
 * 消息core层统一接口
 */
public interface ChatApi {

    /**
     * 同步单个会话
     * @param request 参数
     * @param groupId 群账号
     * @param callback 回调
     */
    void fetchQuickReplies(SyncRequest request, String groupId, ResultCallback<SyncResult> callback);

    /**
     * 拉取群聊列表
     * @param account 自己的账号
     * @param callback 回调
     */
    void getMultiGiftList(String account, ResultCallback<List<ContactInfo>> callback);

    /**
     * 创建会话
     * @param request 请求
     * @param callback 回调
     */
    void createGroupSession(String account, GroupInfoRequest request,
                            ResultCallback<GroupInfo> callback);

    /**
     * 请求免费消息量
     * @param request 请求参数
     * @param account 自己的账号
     * @param callback 回调
     */
    void requestFreeMessageNumber(ChatHistoryRequest request, String account, ResultCallback<ChatHistory> callback);

    /**
     * 查看好友关系
     * @param friend 好友账号
     * @param callback 回调
     */
    void checkRelation(String friend, String account, ResultCallback<Boolean> callback);

    /**
     * 校验vip状态
     * @param account 自己的账号
     * @param callback 回调
     */
    void fetchVipStatus(String account, ResultCallback<AppConfig> callback);

    /**
     * 上传失败日志
     * @param request 日志参数
     */
    void uploadLog(ErrorLogEntry request);

    /**
     * 上报事件
     * @param request request参数
     * @param callback 回调
     */
    void reportHangUp(LogoutRequest request, ResultCallback<Void> callback);

    /**
     * 取消callback
     * @param tag tag
     */
    void cancelRequest(String tag);

    // ========= account ==========

    /**
     * 拉取token
     * @param account 自己的账号
     * @param callback 回调
     */
    void fetchProfile(String account, ResultCallback<UploadToken> callback);

    /**
     * 创建群聊
     * @param request request参数
     * @param callback 回调
     */
    void createGroup(String account, CreateGroupRequest request, ResultCallback<GroupCreateResult> callback);

    /**
     * 退出群聊
     * @param account 自己的账号
     * @param callback 回调
     */
    void quitGroup(String account, ResultCallback<Object> callback);

    /**
     * 拉取群聊
     * @param account 自己的账号
     * @param callback 回调
     */
    void getDiamondsStone(String account, ResultCallback<BalanceResponse> callback);

    /**
     * 拉取群成员
     * @param account 自己的账号
     * @param groupId 群id
     * @param callback 回调
     */
    void queryPhotoUnlockInfo(String account, String groupId, ResultCallback<UserSearchResult> callback);

    /**
     * 发送群聊消息
     * @param account 自己的账号
     * @param request request参数
     * @param callback 回调
     */
    void unlockPrivatePhoto(String account, UploadRequest request,
                          ResultCallback<UploadResult> callback);

    // ========= 设置 ===========

    /**
     * 修改用户信息
     * @param account 自己的账号
     * @param callback 回调
     */
    void giveGift(String account, GiftSendRequest request, ResultCallback<GiftSendResult> callback);

    /**
     * 拉取好友列表
     * @param account 自己的账号
     * @param callback 回调
     */
    void getGiftList(String account, ResultCallback<List<ContactInfo>> callback);

    /**
     * 更新设置
     * @param request request参数
     * @param callback 回调
     */
    void updateSetting(DeleteMessageRequest request, ResultCallback<Object> callback);

    /**
     * 获取用户信息
     * @param account 自己的账号
     * @param callback 回调
     */
    void fetchUserProfiles(String account, List<String> targetIds, ResultCallback<List<UserProfile>> callback);

    /**
     * 添加反馈
     * @param account 自己的账号
     * @param callback 回调
     */
    void submitFeedback(String account, UserRequest request, ResultCallback<Object> callback);

    /**
     * 拉取历史
     * @param request request参数
     * @param callback 回调
     */
    void fetchHistory(SessionRequest request, ResultCallback<Notice> callback);

    /**
     * 发送消息
     * @param request request参数
     * @param callback 回调
     */
    void sendMessage(RecentChatsRequest request, ResultCallback<RecentChat> callback);

    /**
     * 上报已读状态
     * @param account 自己的账号
     * @param req request参数
     */
    void setReadStatus(String account, ReportReadRequest req);

    /**
     * 注册下载监听
     * @param id 标识
     * @param callback 回调
     */
    void registerDownloadListener(final String id, final DownloadCallback callback);

    /**
     * 拉取用户绑定信息
     * @param request 参数
     * @param id 标识
     * @param callback 回调
     */
    void fetchUserBind(final ChatSettingsRequest request, final String id, ResultCallback<ChatSettingsResult> callback);

    /**
     * 获取token
     * @return token
     */
    String getVideoDir();
}
