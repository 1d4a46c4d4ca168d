package app.payment;

import app.base.PresenterView;

import app.request.Credentials;

public class ChangePasswordContract {

  /**
   * View cho thao tác đổi mật khẩu. Hiển thị kết quả thành công hoặc lỗi trả về từ server.
   */
  public interface ChangePasswordView extends PresenterView<ChangePasswordPresenterApi> {

    /**
     * Receives the server error code so the view can choose a message per code.
     */
    void showChangePasswordError(int code);

    void showChangePasswordSuccess();
  }

  /**
   * Presenter điều phối yêu cầu đổi mật khẩu.
   */
  public interface ChangePasswordPresenterApi extends app.base.Presenter {

    /**
     * credentials are sent unchanged; no validation happens in the presenter.
     */
    void changePassword(Credentials credentials);
  }
}
