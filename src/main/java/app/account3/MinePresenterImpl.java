/*
 * Backs MineContract.MineView with six independent loads, each one request whose result goes to
 * one view method. No method here reads anything another sets. Three loads call ApiClient methods
 * directly and three go through getApi(). Failure handling differs per load: some notify the view,
 * three log to ChatLogger under 4000 to 4002, and loadUserInfo does nothing.
 */
package app.account3;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Preferences;
import app.model2.Toggle;
import com.renlera.me.android.chat.ChatLogger;
import app.net3.ApiCallback;
import app.text.StringFormatter;

/**
 * Presenter 实现类
 *
 */
public class MinePresenterImpl extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter {


    public MinePresenterImpl(MineContract.MineView view) {
        super(view);
    }

    @Override
    public void loadUnreadCount() {
        // On failure the view is told without the code, and the code and message are logged. Code
        // 401 with msg "expired" logs "code:401, msg:expired".
        addDisposable(ApiClient.getInstance().getApi().fetchCount().subscribeWith(new ApiCallback<ApiResponse<Integer>>() {
            @Override
            public void onError(int code, String msg) {
                view.showUnreadCountError();
                ChatLogger.log("MineFragment", "getUnreadSysMsgSize", 4001, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ApiResponse<Integer> data) {
                view.showUnreadCount(data.data);
            }
        }));
    }

    @Override
    public void loadNotificationInfo() {
        // A failure passes the code to showNotificationError, but nothing is logged.
        addDisposable(ApiClient.getInstance().getApi().fetchConfig().subscribeWith(new ApiCallback<ApiResponse<Preferences>>() {
            @Override
            public void onError(int code, String msg) {
                view.showNotificationError(code);
            }

            @Override
            public void onSuccess(ApiResponse<Preferences> data) {
                view.showNotificationInfo(data.data);
            }
        }));
    }

    @Override
    public void loadUserInfo() {
        // The request is fetchCategories and its result is a Group. A failure reaches neither the
        // view nor the log.
        addDisposable(ApiClient.getInstance().fetchCategories().subscribeWith(new ApiCallback<ApiResponse<Group>>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(ApiResponse<Group> data) {
                // A success with no Group is dropped here, so showUserInfo never receives null
                // from this path.
                if (data.data==null){
                    return;
                }
                view.showUserInfo(data.data);
            }
        }));
    }

    @Override
    public void loadFriends() {
        // fetchBanners supplies the Toggle list. Unlike loadUserInfo, a null list is not filtered
        // and reaches showFriends.
        addDisposable(ApiClient.getInstance().fetchBanners().subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
            @Override
            public void onError(int code, String msg) {
                view.showFriendsError();

            }

            @Override
            public void onSuccess(ApiResponse<List<Toggle>> data) {
                view.showFriends(data.data);
            }
        }));
    }

    @Override
    public void loadUserDetail() {
        // fetchLatest supplies the Account. A failure both notifies the view and logs under 4000.
        addDisposable(ApiClient.getInstance().fetchLatest().subscribeWith(new ApiCallback<ApiResponse<Account>>() {
            @Override
            public void onError(int code, String msg) {
                view.showUserDetailError();
                ChatLogger.log("MineFragment", "getUserDetail", 4000, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ApiResponse<Account> data) {
                view.showUserDetail(data.data);
            }
        }));
    }

    @Override
    public void loadAttentionNumber() {
        // The fetchLocations result goes to showAttentionNumber. On failure only a log entry is
        // written.
        addDisposable(ApiClient.getInstance().getApi().fetchLocations().subscribeWith(new ApiCallback<ApiResponse<Dimensions>>() {
            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("MineFragment", "getAttentionNumber", 4002, StringFormatter.format("code:", code, ", msg:", msg));
                }

            @Override
            public void onSuccess(ApiResponse<Dimensions> data) {
                view.showAttentionNumber(data.data);
            }
        }));
    }


}
