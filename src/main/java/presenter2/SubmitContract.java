/*
 * Contract for submitting a PasswordBody: the view gets success or failure callbacks and loading
 * indicator toggles around the request.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.PasswordBody;

public class SubmitContract {

    public interface SubmitView extends PresenterView<SubmitPresenter> {
        void onSubmitted();

        void onSubmitFailed();

        void showLoading();

        void hideLoading();
    }

    public interface SubmitPresenter extends Presenter {
        void submit(PasswordBody body);
    }
}
