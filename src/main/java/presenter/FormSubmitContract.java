/*
 * Declares a form-submit screen that shows a loading state around one request and then gets a
 * success or error signal; its presenter extends app.base.Presenter.
 */
package presenter;

import app.base.PresenterView;
import app.request.PasswordBody;

public class FormSubmitContract {

    public interface View extends PresenterView<Presenter> {
        void onSubmitSuccess();
        void onSubmitError();
        void showLoading();
        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {
        void submitForm(PasswordBody body);
    }
}
