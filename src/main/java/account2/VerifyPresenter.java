/*
 * Submits a profile update through MineService and reports success or failure to the view.
 */
package account2;

import app.base.BasePresenter;
import app.http.ApiCallback;
import app.mine.api2.MineService;
import app.model2.ApiResponse;
import app.request.ResultBody;

public class VerifyPresenter extends BasePresenter<VerifyContract.View2> implements VerifyContract.Presenter {
    public VerifyPresenter(VerifyContract.View2 view) {
        super(view);
    }
    @Override
    public void verify(ResultBody productDto) {
        // Loading is shown before the request starts, and both callbacks hide it before reporting
        // the result.
        view.showLoading();
        addDisposable(MineService.getInstance().updateUserProfile(productDto).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                view.onFailed();
            }

            @Override
            public void onSuccess(ApiResponse result) {
                view.hideLoading();
                // Passes back the original request object rather than the response, so the view
                // receives exactly what it sent.
                view.onSuccess(productDto);
            }
        }));
    }
}
