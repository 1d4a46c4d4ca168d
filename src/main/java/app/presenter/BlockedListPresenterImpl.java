/*
 * Loads the blocked list from the API and unblocks single entries, passing each outcome to the
 * BlockedListView. Each request is subscribed with an ApiCallback and registered through
 * addDisposable. Each failure notifies the view and also writes a ChatLogger entry tagged
 * BlockedListActivity with the failing code and message.
 */
package app.presenter;

import java.util.List;

import api.ApiClient;
import app.base.BasePresenter;

import app.model2.Address;
import app.model2.ApiResponse;

import app.net3.ApiCallback;

import app.request.SessionBody;

import com.renlera.me.android.chat.ChatLogger;

public class BlockedListPresenterImpl extends BasePresenter<BlockedListContract.BlockedListView> implements BlockedListContract.BlockedListPresenter {

    public BlockedListPresenterImpl(BlockedListContract.BlockedListView view) {
        super(view);
    }

    @Override
    public void loadBlockedList() {
        addDisposable(ApiClient.getInstance().getApi().getBlockedList().subscribeWith(
                new ApiCallback<ApiResponse<List<Address>>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.showError();
                        // The log text carries the code and message, for example code 500 and msg
                        // x give "code: 500, msg:x"; both methods here log with the value 4022.
                        ChatLogger.log("BlockedListActivity", "getBlockedList", 4022, "code: " + code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse<List<Address>> response) {
                        // response.data is passed on as is; no null check is made here.
                        view.showBlockedList(response.data);
                    }
                }));
    }

    @Override
    public void unblock(Address item) {
        // Only the street field of the Address goes into the request body.
        SessionBody body = new SessionBody(item.street);
        addDisposable(ApiClient.getInstance().getApi().unblock(body).subscribeWith(
                new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.showUnblockError();
                        ChatLogger.log("BlockedListActivity", "unblock", 4022, "code: " + code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse response) {
                        // The response body is not read; the captured item is passed back so the
                        // view learns which entry was unblocked.
                        view.onUnblocked(item);
                    }
                }));
    }
}
