package app.payment;

import app.base.PresenterView;

import app.request.PasswordBody;

public class AccountContract {

  /**
   * View quản lý loading và thông báo lỗi/kết quả.
   */
  public interface AccountView extends PresenterView<AccountPresenterApi> {
    void showLoading();
    void hideLoading();

    /**
     * Takes no details, so the view cannot tell one failure from another.
     */
    void showError();

    void showSuccess();
  }

  /**
   * Presenter gửi yêu cầu tài khoản với body password.
   */
  public interface AccountPresenterApi extends app.base.Presenter {

    /**
     * The PasswordBody is sent unchanged through sendUpdateL.
     */
    void submitAccount(PasswordBody body);
  }
}
