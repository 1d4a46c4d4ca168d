/*
 * Fetches the data for the personal page in five independent requests. Each one is subscribed with
 * an ApiCallback and registered through addDisposable, so they may finish in any order. Each
 * success hands response.data to a matching view method. Failures differ per request: the unread
 * count and user detail report to the view and log, friends only reports, attention numbers only
 * log, and unread info does neither.
 */
package app.presenter3;

import java.util.List;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

import formatutil.StringFormatter;

public class MinePresenterImpl extends BasePresenter<MineContract.MineView>
        implements MineContract.MinePresenter {

    public MinePresenterImpl(MineContract.MineView view) {
        super(view);
    }

    @Override
    public void loadUnreadCount() {
        // The Integer from response.data is passed on without a null check, unlike in
        // loadUnreadSysMsg.
        addDisposable(
                ApiClient.getInstance().getApi().getUnreadSysMsgSize()
                        .subscribeWith(new ApiCallback<ApiResponse<Integer>>() {
                            @Override
                            public void onSuccess(ApiResponse<Integer> response) {
                                view.showUnreadCount(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onUnreadCountFailed();
                                ChatLogger.log("MineFragment", "getUnreadSysMsgSize",
                                        4001, "code:" + code + ", msg:" + msg);
                            }
                        })
        );
    }

    @Override
    public void loadUnreadSysMsg() {
        addDisposable(
                ApiClient.getInstance().getUnreadInfo()
                        .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                            @Override
                            public void onSuccess(ApiResponse<Group> response) {
                                Group unreadInfo = response.data;
                                // A null payload ends here silently, so showUnreadInfo only
                                // receives a non-null Group.
                                if (unreadInfo == null) return;
                                view.showUnreadInfo(unreadInfo);
                            }

                            // Failures are swallowed, with no view call and no log entry.
                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        })
        );
    }

    @Override
    public void loadFriends() {
        // A failure calls onFriendsFailed but is not logged.
        addDisposable(
                ApiClient.getInstance().getFriendList()
                        .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Toggle>> response) {
                                view.showFriends(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onFriendsFailed();
                            }
                        })
        );
    }

    @Override
    public void loadUserDetail() {
        addDisposable(
                ApiClient.getInstance().getUserDetail()
                        .subscribeWith(new ApiCallback<ApiResponse<Account>>() {
                            @Override
                            public void onSuccess(ApiResponse<Account> response) {
                                // The Account is passed on unchecked, so a null data field reaches
                                // the view as null.
                                view.showUserDetail(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onUserDetailFailed();
                                // The log text has no space after the colon; for example, code 500
                                // with msg "x" gives "code:500, msg:x".
                                ChatLogger.log("MineFragment", "getUserDetail",
                                        4000, "code:" + code + ", msg:" + msg);
                            }
                        })
        );
    }

    @Override
    public void loadAttentionNumber() {
        addDisposable(
                ApiClient.getInstance().getApi().getAttentionNumber()
                        .subscribeWith(new ApiCallback<ApiResponse<Dimensions>>() {
                            @Override
                            public void onSuccess(ApiResponse<Dimensions> response) {
                                // Unlike the count, friends and detail loads, a failure here tells
                                // the view nothing and is only logged.
                                view.showAttentionNumber(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The message parts are given to StringFormatter.format as
                                // separate arguments instead of being concatenated.
                                ChatLogger.log("MineFragment", "getAttentionNumber",
                                        4002, StringFormatter.format("code:", code, ", msg:", msg));
                            }
                        })
        );
    }
}
