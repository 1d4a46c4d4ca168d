/*
 * Pairs the register presenter with the screen it drives. The screen starts registration, and the
 * presenter reports success, loading changes or an error code back to it.
 */
package app.register2;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

public class RegisterContract {

    public interface RegisterPresenter extends Presenter {
        void register(ResultBody map);
    }
    public interface RegisterView extends PresenterView<RegisterPresenter> {
        void onRegisterSuccess();
        void showLoading();
        void hideLoading();
        void showError(int reason);
    }
    
}
