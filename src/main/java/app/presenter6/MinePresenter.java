/*
 * Backs the Mine screen with five independent loads: unread system message count, avatar, social
 * bindings, user detail and attention number. Each is a single ApiClient call whose result goes to
 * the matching view method, and the calls share no state beyond the view and the disposables
 * registered through addDisposable. Failure handling differs by call. Some notify the view and log
 * through ChatLogger with a numeric id, avatar failures make no call at all, and attention number
 * failures are only logged.
 */
package app.presenter6;

import java.util.List;

import app.api11.ApiClient;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;
import com.renlera.me.android.chat.ChatLogger;

/**
 * Presenter for loading the Mine user info.
 */

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(MineContract.View view) {
        super(view);
    }

    @Override
    public void loadUnreadSysMsgSize() {
        // The Integer count is passed straight from data to the view. A failure is reported to the
        // view before being logged under id 4001.
        addDisposable(ApiClient.getInstance().getService().getUnreadSysMsgSize().subscribeWith(new ApiCallback<ApiResponse<Integer>>() {
            @Override
            public void onSuccess(ApiResponse<Integer> integerApiResponse) {
                view.showUnreadSysMsgSize(integerApiResponse.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onUnreadSysMsgFailed();
                ChatLogger.logError("MineFragment", "getUnreadSysMsgSize", 4001,
                        "code:" + code + ", msg:" + msg);
            }
        }));
    }

    @Override
    public void loadAvatar() {
        // A missing avatar and a failed request both end without any view call.
        addDisposable(ApiClient.getInstance().getAvatar().subscribeWith(new ApiCallback<ApiResponse<Group>>() {
            @Override
            public void onSuccess(ApiResponse<Group> credentialsApiResponse) {
                Group avatar = credentialsApiResponse.data;
                if (avatar == null) {
                    return;
                }
                view.showAvatar(avatar);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }));
    }

    @Override
    public void loadBindings() {
        // Binding failures reach the view but, unlike the user detail and unread count failures,
        // are not logged.
        addDisposable(ApiClient.getInstance().getBindings().subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Toggle>> listApiResponse) {
                view.showBindings(listApiResponse.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onBindingsFailed();
            }
        }));
    }

    @Override
    public void loadUserDetail() {
        // User detail failures notify the view and are then logged under id 4000.
        addDisposable(ApiClient.getInstance().getUserDetail().subscribeWith(new ApiCallback<ApiResponse<Account>>() {
            @Override
            public void onSuccess(ApiResponse<Account> userDetailApiResponse) {
                view.showUserDetail(userDetailApiResponse.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onUserDetailFailed();
                ChatLogger.logError("MineFragment", "getUserDetail", 4000,
                        "code:" + code + ", msg:" + msg);
            }
        }));
    }

    @Override
    public void loadAttentionNumber() {
        // No view method is called on failure; only the log entry with id 4002 is written.
        addDisposable(ApiClient.getInstance().getService().getAttentionNumber().subscribeWith(new ApiCallback<ApiResponse<Dimensions>>() {
            @Override
            public void onSuccess(ApiResponse<Dimensions> response) {
                view.showAttentionNumber(response.data);
            }

            @Override
            public void onFailure(int i, String s) {
                ChatLogger.logError("MineFragment", "getAttentionNumber", 4002,
                        "code:" + i + ", msg:" + s);
            }
        }));
    }
}
