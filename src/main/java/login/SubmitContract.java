/*
 * Declares the submit action and its view callbacks; on success the view is handed the same
 * ResultBody that was sent.
 */
package login;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

public class SubmitContract {

    public interface SubmitView extends PresenterView<SubmitPresenter> {

        void showLoading();

        void hideLoading();

        void onSubmitSuccess(ResultBody r);

        void onSubmitFailed();
    }

    public interface SubmitPresenter extends Presenter {

        void submit(ResultBody request);
    }
}
