/*
 * Loads the personal page's data through five separate API calls that share no state here, each
 * registered with addDisposable. Results go straight to the matching view callback. Failure
 * handling differs per call: unread count and user detail notify the view and log, contacts only
 * notifies, attention count only logs, and status failures are dropped.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;
import app.network.api.ApiManager;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

import format.StringFormatter;

import java.util.List;

public class MinePresenterImpl extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter {

    public MinePresenterImpl(MineContract.MineView view) {
        super(view);
    }

    @Override
    public void loadUnreadSysMsgs() {
        // The count arrives as a boxed Integer and reaches showUnreadCount without unboxing or a
        // null check.
        addDisposable(ApiManager.getInstance().getApi().getUnreadSysMsgSize().subscribeWith(new ApiCallback<ApiResponse<Integer>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.showUnreadError();
                // Logged under the MineFragment tag with code 4001 and no space after "code:". For
                // example, 404 with "not found" gives "code:404, msg:not found".
                ChatLogger.log("MineFragment", "getUnreadSysMsgSize", 4001, "code:" + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<Integer> response) {
                view.showUnreadCount(response.data);
            }
        }));
    }

    @Override
    public void loadStatus() {
        addDisposable(ApiManager.getInstance().getStatus().subscribeWith(new ApiCallback<ApiResponse<Group>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // failures are ignored here
            }

            @Override
            public void onSuccess(ApiResponse<Group> response) {
                Group group = response.data;
                // A null status is skipped, so the view keeps whatever status it already shows.
                // This is the only callback in the class that checks data for null.
                if (group == null) return;
                view.showStatus(group);
            }
        }));
    }

    @Override
    public void loadContacts() {
        addDisposable(ApiManager.getInstance().getContacts().subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // Neither errCode nor errMsg is used or logged here.
                view.onContactsLoadFailed();
            }

            @Override
            public void onSuccess(ApiResponse<List<Toggle>> response) {
                view.showContacts(response.data);
            }
        }));
    }

    @Override
    public void loadUserDetail() {
        addDisposable(ApiManager.getInstance().getUserDetail().subscribeWith(new ApiCallback<ApiResponse<Account>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.showUserDetailError();
                ChatLogger.log("MineFragment", "getUserDetail", 4000, "code:" + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<Account> response) {
                view.showUserDetail(response.data);
            }
        }));
    }

    @Override
    public void loadAttentionCount() {
        addDisposable(ApiManager.getInstance().getApi().getAttentionNumber().subscribeWith(new ApiCallback<ApiResponse<Dimensions>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // StringFormatter.format receives the label and value parts in order. This failure
                // is only logged, under code 4002, and the view is not told.
                ChatLogger.log("MineFragment", "getAttentionNumber", 4002, StringFormatter.format("code:", errCode, ", msg:", errMsg));
            }

            @Override
            public void onSuccess(ApiResponse<Dimensions> response) {
                view.showAttentionCount(response.data);
            }
        }));
    }
}
