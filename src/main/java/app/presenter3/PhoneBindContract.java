/*
 * Declares the phone binding presenter, which sends a code to a phone number, binds with a
 * SignInRequest, verifies a code and unbinds with a DeviceBody. The view covers a sent code, a
 * failed verification, contacts results, loading, and error or toast messages.
 */
package app.presenter3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Toggle;

import app.request.DeviceBody;
import app.request.SignInRequest;

public class PhoneBindContract {
    public interface PhoneBindPresenter extends Presenter {
        void sendCode(String phone);
        void bindPhone(SignInRequest signInRequest);
        void verifyCode();
        void unbindPhone(DeviceBody body);
    }

    public interface PhoneBindView extends PresenterView<PhoneBindPresenter> {
        void onCodeSent();
        void hideLoading();
        void onVerifyFailed();
        void showContacts(List<Toggle> contacts);
        void onContactsFailed();
        void showLoading();
        void showError(String s);
        void showToast(String s);
    }
}
