/*
 * Declares the phone-binding screen's callbacks and its single presenter call, bindPhone, which
 * takes the request body and hands it back to the view on success.
 */
package account;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

public class BindPhoneContract {

    public interface BindPhoneView extends PresenterView<BindPhonePresenterApi> {
        public void showLoading();

        public void hideLoading();

        public void onBindSucceeded(ResultBody param);

        public void onBindFailed();
    }

    public interface BindPhonePresenterApi extends Presenter {
        public void bindPhone(ResultBody param);
    }
}
