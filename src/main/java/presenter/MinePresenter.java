/*
 * Runs five independent requests for a profile screen. Each is subscribed on its own and added
 * with addDisposable, so they may be started in any order and may finish in any order. Each call
 * handles errors in its own way. Unread count and user detail notify the view and log. The friend
 * list only notifies the view. User info failures are dropped. Attention-number failures are only
 * logged. The view's loading callbacks are not called from this class.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Account;
import model.Dimensions;
import app.model2.Group;
import app.model2.Toggle;
import network.ApiClient;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

import format.StringFormatter;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(MineContract.View view) {
        super(view);
    }

    @Override
    public void loadUnreadCount() {
        // The count comes from the service's getUnreadSysMsgSize call and is passed on as a boxed
        // Integer, so it is null whenever the response data is null.
        addDisposable(ApiClient.getInstance()
                .getApiService().getUnreadSysMsgSize()
                .subscribeWith(new ApiCallback<ApiResponse<Integer>>() {
                    @Override
                    public void onSuccess(ApiResponse<Integer> response) {
                        view.showUnreadCount(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onUnreadCountError();
                        ChatLogger.log("MineFragment", "getUnreadSysMsgSize", 4001,
                                "code:" + errCode + ", msg:" + msg);
                    }
                }));
    }

    @Override
    public void loadUserInfo() {
        // User info comes from ApiClient.getNotices, typed as Group.
        addDisposable(ApiClient.getInstance()
                .getNotices()
                .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onSuccess(ApiResponse<Group> response) {
                        // A null payload is dropped here, so showUserInfo never receives null;
                        // every other loader in this class passes data on without a check.
                        if (response.data == null) return;
                        view.showUserInfo(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // errors are ignored
                    }
                }));
    }

    @Override
    public void loadFriendList() {
        addDisposable(ApiClient.getInstance()
                .listGroups()
                .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> response) {
                        // The list goes through without a check and may be null; a failure calls
                        // onFriendListError without logging anything.
                        view.showFriendList(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onFriendListError();
                    }
                }));
    }

    @Override
    public void loadUserDetail() {
        // Detail comes from ApiClient.getAppConfig, typed as Account.
        addDisposable(ApiClient.getInstance()
                .getAppConfig()
                .subscribeWith(new ApiCallback<ApiResponse<Account>>() {
                    @Override
                    public void onSuccess(ApiResponse<Account> response) {
                        view.showUserDetail(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onUserDetailError();
                        ChatLogger.log("MineFragment", "getUserDetail", 4000,
                                "code:" + errCode + ", msg:" + msg);
                    }
                }));
    }

    @Override
    public void loadAttentionNumber() {
        addDisposable(ApiClient.getInstance()
                .getApiService().getAttentionNumber()
                .subscribeWith(new ApiCallback<ApiResponse<Dimensions>>() {
                    @Override
                    public void onSuccess(ApiResponse<Dimensions> response) {
                        view.showAttentionNumber(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // This failure is only logged and the view is not told;
                        // StringFormatter.format builds the log text from the four parts.
                        ChatLogger.log("MineFragment", "getAttentionNumber", 4002,
                                StringFormatter.format("code:", errCode, ", msg:", msg));
                    }
                }));
    }
}
