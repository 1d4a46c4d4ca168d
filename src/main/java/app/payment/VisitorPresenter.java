/*
 * Fetches the visitor list through ApiClient.fetchItems and gives it to the view together with the
 * caller's isAppend flag. Failures show a load error and are logged under the VisitorActivity tag.
 */
package app.payment;

import java.util.List;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Task2;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

/**
 * Presenter cho phép tải lịch sử người đã xem profile hiện tại.
 */
public class VisitorPresenter extends BasePresenter<VisitorContract.VisitorView> implements
    VisitorContract.VisitorPresenterApi {

  public VisitorPresenter(VisitorContract.VisitorView view) {
    super(view);
  }

  @Override
  public void loadVisitors(boolean isAppend) {
    // The request takes no parameter, so isAppend does not change what is fetched. It is only
    // passed unchanged to showVisitors.
    addDisposable(ApiClient.getInstance()
        .fetchItems()
        .subscribe(new ApiCallback<ApiResponse<List<Task2>>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showLoadError();
            ChatLogger.log("VisitorActivity", "getVisitorList", 4016,
                "code: " + code + ", msg:" + errorMsg);
          }

          @Override
          public void onSuccess(ApiResponse<List<Task2>> response) {
            view.showVisitors(response.data, isAppend);
          }
        }));
  }
}
