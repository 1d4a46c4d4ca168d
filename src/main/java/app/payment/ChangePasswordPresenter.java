/*
 * Sends credentials through ApiClient.sendQuery to change the password, reports the result to the
 * view and logs failures. The view receives only the numeric error code and not the server
 * message, so any error text on screen must come from the view's own handling of codes.
 */
package app.payment;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;

import app.request.Credentials;

import callback.ApiCallback;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

/**
 * Presenter gửi yêu cầu đổi mật khẩu và phản hồi theo kết quả nhận được từ server.
 */
public class ChangePasswordPresenter extends
    BasePresenter<ChangePasswordContract.ChangePasswordView>
    implements ChangePasswordContract.ChangePasswordPresenterApi {

  public ChangePasswordPresenter(ChangePasswordContract.ChangePasswordView view) {
    super(view);
  }

  @Override
  public void changePassword(Credentials credentials) {
    addDisposable(ApiClient.getInstance()
        .sendQuery(credentials)
        .subscribe(new ApiCallback<ApiResponse>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showChangePasswordError(code);
            // The log text is built as "code:<code>, msg:". errorMsg is passed separately to
            // appendAndLog, together with the ChangePasswordActivity tag.
            ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(code)
                    .append(", msg:"), errorMsg, "ChangePasswordActivity", "changePassword",
                4003);
          }

          @Override
          public void onSuccess(ApiResponse response) {
            view.showChangePasswordSuccess();
          }
        }));
  }
}
