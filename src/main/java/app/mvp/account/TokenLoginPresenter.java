/*
 * Checks a token login by sending the ResultBody to ApiManager.getStatus. Loading is shown before
 * the request and hidden on both outcomes. The reply's content is ignored; on success the caller's
 * original body is handed back to the view.
 */
package app.mvp.account;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import api.ApiManager;
import app.net3.ApiCallback;
import app.request.ResultBody;

public class TokenLoginPresenter extends BasePresenter<TokenLoginContract.View2> implements TokenLoginContract.Presenter {
    public TokenLoginPresenter(TokenLoginContract.View2 view) {
        super(view);
    }

    @Override
    public void loginWithToken(final ResultBody result) {

        // The view must be non-null at call time, because showLoading runs synchronously before
        // the request starts.
        view.showLoading();

        addDisposable(ApiManager.getInstance().getStatus(result).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.hideLoading();
                view.onTokenLoginSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.onTokenLoginFailed();
            }
        }));
    }
}
