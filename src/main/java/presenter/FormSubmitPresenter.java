/*
 * Submits a PasswordBody through ApiClient.deleteAccount and brackets the request with the view's
 * loading indicator.
 */
package presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.api5.ApiClient;
import app.request.PasswordBody;

import app.net3.ApiCallback;

public class FormSubmitPresenter extends BasePresenter<FormSubmitContract.View> implements FormSubmitContract.Presenter {

    public FormSubmitPresenter(FormSubmitContract.View view) {
        super(view);
    }

    @Override
    public void submitForm(PasswordBody body) {
        // Loading is shown before subscribing, and both outcomes below hide it after their result
        // callback, so the indicator covers the whole request.
        view.showLoading();
        addDisposable(ApiClient.getInstance()
                .deleteAccount(body)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onSubmitSuccess();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // Neither the error code nor the message reaches the view or a log here;
                        // only the fact of failure does.
                        view.onSubmitError();
                        view.hideLoading();
                    }
                }));
    }
}
