/*
 * Loads the list of blocked addresses and unblocks single entries through the api6 ApiClient,
 * sending each outcome to the BlockListView. Both calls log failures through ChatLogger under the
 * BlockedListActivity tag, and neither shows a loading state.
 */
package app.payment;

import java.util.List;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Address;

import app.request.SessionBody;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

/**
 * Presenter tải danh sách chặn và xử lý bỏ chặn.
 */
public class BlockListPresenter extends BasePresenter<BlockListContract.BlockListView> implements
    BlockListContract.BlockListPresenterApi {

  public BlockListPresenter(BlockListContract.BlockListView view) {
    super(view);
  }

  @Override
  public void loadBlockedList() {
    // On success, response.data goes to showBlockedList without a null check, so a response with
    // no data hands null to the view.
    addDisposable(ApiClient.getInstance()
        .getApi()
        .getBlockedList()
        .subscribe(new ApiCallback<ApiResponse<List<Address>>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showLoadError();
            ChatLogger.log("BlockedListActivity", "getBlockedList", 4022,
                "code: " + code + ", msg:" + errorMsg);
          }

          @Override
          public void onSuccess(ApiResponse<List<Address>> response) {
            view.showBlockedList(response.data);
          }
        }));
  }

  @Override
  public void unblock(Address address) {
    // The unblock request carries only the address's street value. The callback keeps the whole
    // Address object so onUnblocked can report which entry was removed.
    SessionBody body = new SessionBody(address.street);
    addDisposable(ApiClient.getInstance()
        .getApi()
        .unblockUser(body)
        .subscribe(new ApiCallback<ApiResponse>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showUnblockError();
            ChatLogger.log("BlockedListActivity", "unblock", 4022,
                "code: " + code + ", msg:" + errorMsg);
          }

          @Override
          public void onSuccess(ApiResponse response) {
            view.onUnblocked(address);
          }
        }));
  }
}
