/*
 * Loads the blocked list and unblocks single entries through ApiClient's service. Both calls
 * report back to the view: success passes on the payload or the clicked entry. Failure calls the
 * view's error method and then logs through ChatLogger.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Address;
import network.ApiClient;
import app.request.SessionBody;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class BlockedListPresenter extends BasePresenter<BlockedListContract.View> implements BlockedListContract.Presenter {

    public BlockedListPresenter(BlockedListContract.View view) {
        super(view);
    }

    @Override
    public void loadBlockedList() {
        addDisposable(ApiClient.getInstance().getApiService().getBlockedList()
                .subscribeWith(new ApiCallback<ApiResponse<List<Address>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Address>> response) {
                        view.showBlockedList(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onBlockedListError();
                        ChatLogger.log("BlockedListActivity", "getBlockedList", 4022,
                                "code: " + errCode + ", msg:" + msg);
                    }
                }));
    }

    @Override
    public void unblockUser(Address clickPerson) {
        // The request carries only the entry's street value; no other field of the Address is
        // sent.
        SessionBody param = new SessionBody(clickPerson.street);
        addDisposable(ApiClient.getInstance().getApiService().unblock(param)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The response body is not read; the view gets back the same Address
                        // instance it passed in.
                        view.onUserUnblocked(clickPerson);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onUnblockError();
                        // This uses the same numeric code as the list load, so log lines from the
                        // two calls differ only by the method-name string.
                        ChatLogger.log("BlockedListActivity", "unblock", 4022,
                                "code: " + errCode + ", msg:" + msg);
                    }
                }));
    }
}
