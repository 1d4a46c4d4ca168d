/*
 * Loads the blocked addresses and unblocks them one at a time, sending each result to the view.
 * Each request is a subscription registered with addDisposable. Errors go to the view's matching
 * error call and are logged through ChatLogger.
 */
package app.vip.presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.Address;
import app.model2.ApiResponse;
import app.request.SessionBody;
import app.callback.ApiCallback;
import app.api.ApiClient;

import com.renlera.me.android.chat.ChatLogger;

/**
 * 文件说明：黑名单展示
 *
 */
public class BlockedPresenterImpl  extends BasePresenter<BlockedContract.BlockedView> implements BlockedContract.BlockedPresenter {

    public BlockedPresenterImpl(BlockedContract.BlockedView view) {
        super(view);
    }

    @Override
    public void loadBlockedList() {

        addDisposable(
                ApiClient.getInstance().getUserApi().getBlockedList()
                        .subscribeWith(new ApiCallback<ApiResponse<List<Address>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Address>> listApiResponse) {
                                // The list is forwarded as returned, whether empty or null.
                                view.showBlockedList(listApiResponse.data);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                view.onBlockedListError();
                                // The log text reads "code: <code>, msg:<msg>".
                                ChatLogger.log("BlockedListActivity", "getBlockedList", 4022,
                                        "code: " + code + ", msg:" + msg);
                            }
                        }));
    }

    @Override
    public void unblock(Address address) {

        // Only the street field of the Address is sent, wrapped in a SessionBody. A null address
        // throws a NullPointerException here, before any request is made.
        SessionBody sessionBody = new SessionBody(address.street);

        addDisposable(
                ApiClient.getInstance().getUserApi().unblock(sessionBody)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onError(int code, String message) {
                                view.onUnblockError();
                                ChatLogger.log("BlockedListActivity", "unblock", 4022, "code: " + code + ", msg:" + message);
                            }

                            @Override
                            public void onSuccess(ApiResponse apiResponse) {
                                // The Address given to unblock is handed back unchanged; the
                                // response body is not read. The anonymous callback can use it
                                // because the parameter is effectively final.
                                view.onUnblocked(address);
                            }
                        }));
    }
}
