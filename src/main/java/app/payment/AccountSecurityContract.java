package app.payment;

import java.util.List;

import app.base.PresenterView;

import app.model2.Toggle;

import app.request.DeviceBody;
import app.request.SignInRequest;

public class AccountSecurityContract {

  /**
   * View xử lý các bước bảo mật cùng danh sách khuyến nghị.
   */
  public interface AccountSecurityView extends PresenterView<AccountSecurityPresenterApi> {
    void showRecommendList(List<Toggle> recommendList);

    /**
     * Called when the recommend list cannot be shown.
     */
    void hideRecommendList();

    void showLoading();
    void hideLoading();

    void showVerifySuccess();

    /**
     * Receives the server message text rather than a code.
     */
    void showPhoneError(String errorMsg);

    /**
     * Echoes the nation code the code was sent for, so the view can show where it went.
     */
    void showCodeSent(String nationCode);

    void showError();
  }

  /**
   * Presenter điều phối các bước bảo mật.
   */
  public interface AccountSecurityPresenterApi extends app.base.Presenter {
    void loadRecommendList();

    /**
     * Asks for a verification code for the given nation code.
     */
    void sendCode(String nationCode);

    void verifyCode(SignInRequest body);

    /**
     * Binds a phone number using the device request body.
     */
    void bindPhone(DeviceBody body);
  }
}
