/*
 * Defines the view and presenter for linking accounts. The presenter loads current bindings and
 * binds Facebook, Google or a phone number. The view gets the binding list, success or failure
 * callbacks and loading toggles, and Facebook and Google share onBindSuccess and
 * onSocialBindFailed.
 */
package app.presenter6;

import java.util.List;

import app.base.PresenterView;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

/**
 * Social bind contract.
 */

public class SocialBindContract {
    public interface View2 extends PresenterView<Presenter> {
        void showBindings(List<Toggle> bindings);
        void onLoadFailed();

        void onBindSuccess(String type);
        void onPhoneBindSuccess(String number);
        void onPhoneBindFailed();

        void onSocialBindFailed();

        void showLoading();
        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {
        void loadBindings();
        void bindFacebook(SignInRequest request);
        void bindGoogle(DeviceBody request);

        void bindPhone(String number);
    }
}
