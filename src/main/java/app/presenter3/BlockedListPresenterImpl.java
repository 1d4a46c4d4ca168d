/*
 * Loads the blocked users and unblocks one of them, reporting each result to the view. Both
 * requests subscribe with an ApiCallback registered through addDisposable. Each failure is logged
 * with its code and message under the same tag and numeric code.
 */
package app.presenter3;

import java.util.List;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.Address;
import app.model2.ApiResponse;

import app.request.SessionBody;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class BlockedListPresenterImpl extends BasePresenter<BlockedListContract.BlockedListView>
        implements BlockedListContract.BlockedListPresenter {

    public BlockedListPresenterImpl(BlockedListContract.BlockedListView view) {
        super(view);
    }

    @Override
    public void loadBlockedList() {
        addDisposable(
                ApiClient.getInstance().getApi().getBlockedList()
                        .subscribeWith(new ApiCallback<ApiResponse<List<Address>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Address>> response) {
                                // The list in response.data is passed on as it is, with no null or
                                // empty check here.
                                view.showBlockedList(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onLoadFailed();
                                ChatLogger.log("BlockedListActivity", "getBlockedList",
                                        4022, "code: " + code + ", msg:" + msg);
                            }
                        })
        );
    }

    @Override
    public void unblock(Address address) {
        // The request body is built from the address's street field alone, and nothing else from
        // the Address is sent.
        SessionBody sessionBody = new SessionBody(address.street);
        addDisposable(
                ApiClient.getInstance().getApi().unblock(sessionBody)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                // The Address captured from the argument is passed back instead of
                                // anything from the response.
                                view.onUnblockSuccess(address);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onUnblockFailed();
                                // Logged with the same tag and numeric code as a failed load, so
                                // only the method name tells the two apart.
                                ChatLogger.log("BlockedListActivity", "unblock",
                                        4022, "code: " + code + ", msg:" + msg);
                            }
                        })
        );
    }
}
