/*
 * Loads the blocked-user list and unblocks users through the API, relaying each result to the
 * view. Both calls register their subscription with addDisposable. Failures notify the view first
 * and then log to ChatLogger under the BlockedListActivity tag.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.Address;
import app.model2.ApiResponse;
import app.network.api.ApiManager;
import app.request.SessionBody;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

import java.util.List;

public class BlockedListPresenterImpl extends BasePresenter<BlockedListContract.BlockedListView> implements BlockedListContract.BlockedListPresenter {
    public BlockedListPresenterImpl(BlockedListContract.BlockedListView view) {
        super(view);
    }

    @Override
    public void loadBlockedUsers() {
        addDisposable(ApiManager.getInstance().getApi().getBlockedList().subscribeWith(new ApiCallback<ApiResponse<List<Address>>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.showLoadError();
                ChatLogger.log("BlockedListActivity", "getBlockedList", 4022, "code: " + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<List<Address>> response) {
                view.showBlockedUsers(response.data);
            }
        }));
    }

    @Override
    public void unblockUser(final Address blockedUser) {
        // Only the Address's street field goes into the SessionBody, and no other part of the
        // Address is sent.
        SessionBody body = new SessionBody(blockedUser.street);
        addDisposable(ApiManager.getInstance().getApi().unblock(body).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onUnblockError();
                // Load failures and unblock failures both log with code 4022, and the method name,
                // getBlockedList or unblock, tells them apart.
                ChatLogger.log("BlockedListActivity", "unblock", 4022, "code: " + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onUnblocked(blockedUser);
            }
        }));
    }
}
