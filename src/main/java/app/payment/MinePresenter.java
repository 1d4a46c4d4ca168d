/*
 * Loads data for the personal profile tab: unread system message count, user detail,
 * recommendation list, banner and attention numbers. Each load is its own ApiClient request, and
 * its result goes to MineView. The five loads share only the view and can be called in any order.
 * Errors are handled differently per call: some show an error state and log, the recommendation
 * list is hidden, a banner failure is ignored, and an attention-number failure is only logged.
 */
package app.payment;

import java.util.List;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

import callback.ApiCallback;

import textformat.StringFormatter;

import com.renlera.me.android.chat.ChatLogger;

/**
 * Presenter phục vụ màn hình profile cá nhân, đảm nhiệm cả tải dữ liệu lẫn hiển thị banner/đề xuất.
 */
public class MinePresenter extends BasePresenter<MineContract.MineView> implements
    MineContract.MinePresenterApi {

  public MinePresenter(MineContract.MineView view) {
    super(view);
  }

  @Override
  public void loadUnreadCount() {
    // The Integer is passed on as is, so a response with no data gives the view null rather than
    // zero.
    addDisposable(ApiClient.getInstance()
        .getApi()
        .getUnreadSysMsgSize()
        .subscribe(new ApiCallback<ApiResponse<Integer>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showUnreadCountError();
            ChatLogger.log("MineFragment", "getUnreadSysMsgSize", 4001,
                "code:" + code + ", msg:" + errorMsg);
          }

          @Override
          public void onSuccess(ApiResponse<Integer> response) {
            view.showUnreadCount(response.data);
          }
        }));
  }

  @Override
  public void loadUserDetail() {
    // Load user detail
    addDisposable(ApiClient.getInstance()
        .fetchConfig()
        .subscribe(new ApiCallback<ApiResponse<Account>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showUserDetailError();
            ChatLogger.log("MineFragment", "getUserDetail", 4000,
                "code:" + code + ", msg:" + errorMsg);
          }

          // User detail is fetched through fetchConfig on the client itself. The Account in
          // response.data is passed on without a null check.
          @Override
          public void onSuccess(ApiResponse<Account> response) {
            view.showUserDetail(response.data);
          }
        }));
  }

  @Override
  public void loadRecommendList() {
    // Load Recommend list
    addDisposable(ApiClient.getInstance()
        .fetchInfoList()
        .subscribe(new ApiCallback<ApiResponse<List<Toggle>>>() {
          // A failed recommendation request hides the list instead of showing an error, and
          // nothing is logged.
          @Override
          public void onError(int code, String errorMsg) {
            view.hideRecommendList();
          }

          @Override
          public void onSuccess(ApiResponse<List<Toggle>> response) {
            view.showRecommendList(response.data);
          }
        }));
  }

  @Override
  public void loadBanner() {
    addDisposable(ApiClient.getInstance()
        .fetchInfo()
        .subscribe(new ApiCallback<ApiResponse<Group>>() {
          // A banner failure is dropped: there is no view call and no log, so the banner does not
          // appear.
          @Override
          public void onError(int code, String errorMsg) {
          }

          @Override
          public void onSuccess(ApiResponse<Group> response) {
            // This is the only load that checks for null data on success and skips it, so
            // showBanner is called only with a non-null Group.
            if (response.data == null) {
              return;
            }

            view.showBanner(response.data);
          }
        }));
  }

  @Override
  public void loadAttentionNumber() {
    addDisposable(ApiClient.getInstance()
        .getApi()
        .getAttentionNumber()
        .subscribe(new ApiCallback<ApiResponse<Dimensions>>() {
          // An attention-number failure is only logged. The view gets no error call, so whatever
          // it already showed stays unchanged.
          @Override
          public void onError(int code, String errorMsg) {
            ChatLogger.log("MineFragment", "getAttentionNumber", 4002,
                StringFormatter.format("code:", code, ", msg:", errorMsg));
          }

          @Override
          public void onSuccess(ApiResponse<Dimensions> response) {
            view.showAttentionNumber(response.data);
          }
        }));
  }
}
