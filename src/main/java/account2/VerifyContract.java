/*
 * Declares the view and presenter pair for submitting a profile update; on success the view gets
 * back the same object it submitted.
 */
package account2;

import app.base.PresenterView;
import app.request.ResultBody;

public class VerifyContract {

    public interface View2 extends PresenterView<Presenter> {
        void onSuccess( ResultBody productDto);
        void onFailed();
        void showLoading();
        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {

        void verify(ResultBody productDto);
    }

}
