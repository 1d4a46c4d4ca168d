/*
 * Pairs a verification view, whose success callback receives back the same ResultBody that was
 * checked, with a presenter that starts the check.
 */
package app.account4;

import app.base.Presenter;
import app.base.PresenterView;

import app.request.ResultBody;

public class VerifyContract {
    public interface VerifyView extends PresenterView<VerifyPresenterApi> {
        void showLoading();

        void hideLoading();

        void onVerifySucceeded(ResultBody loginResultWrapper);

        void onVerifyFailed();
    }

    public interface VerifyPresenterApi extends Presenter {
        void verify(ResultBody loginResultWrapper);
    }
}
