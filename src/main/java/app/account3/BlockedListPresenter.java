/*
 * Loads the blocked-user list and unblocks single entries through ApiClient's API object,
 * reporting results to View2. On failure, each callback first notifies the view and then writes a
 * log line through ChatLogger under TAG, with a fixed numeric code plus the error code and
 * message.
 */
package app.account3;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.Address;
import app.model2.ApiResponse;
import app.request.SessionBody;

import com.renlera.me.android.chat.ChatLogger;

import app.net3.ApiCallback;

public class BlockedListPresenter extends BasePresenter<BlockedListContract.View2>
        implements BlockedListContract.Presenter {

    /**
     * Tag used by the log lines of both failure paths.
     */
    private static final String TAG = "BlockedListActivity";

    public BlockedListPresenter(BlockedListContract.View2 view) {
        super(view);
    }

    @Override
    public void loadBlockedList() {
        addDisposable(ApiClient.getInstance().getApi().fetchNotices()
                .subscribeWith(new ApiCallback<ApiResponse<List<Address>>>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onLoadBlockedListFailed();
                        ChatLogger.log(TAG, "getBlockedList", 4022, "code: " + errorCode + ", msg:" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Address>> response) {
                        // The list in response.data is passed through without a null or empty
                        // check.
                        view.showBlockedList(response.data);
                    }
                }));
    }

    @Override
    public void unblockUser(Address item) {
        // The request is keyed only by item.street; a null item throws here before any request is
        // made.
        SessionBody request = new SessionBody(item.street);
        addDisposable(ApiClient.getInstance().getApi().deleteItem(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onUnblockFailed();
                        ChatLogger.log(TAG, "unblock", 4022, "code: " + errorCode + ", msg:" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The same Address that was passed in is handed back, so the view receives
                        // the exact entry it asked to unblock.
                        view.onUnblockSucceeded(item);
                    }
                }));
    }
}
