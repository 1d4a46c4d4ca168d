/*
 * Uploads through the ApiClient from app.api4 and reduces the outcome to a boolean for the view.
 */
package video6;

import java.util.Map;

import okhttp3.RequestBody;

import app.api4.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.net3.ApiCallback;

public class UploadPresenterImpl extends BasePresenter<UploadContract.UploadView> implements UploadContract.UploadPresenter {
    public UploadPresenterImpl(UploadContract.UploadView view) {
        super(view);
    }

    @Override
    public void uploadFile(Map<String, RequestBody> params, RequestBody body) {
        // The params map is sent with upload; onFailed discards code and msg, so the view learns
        // only false, while any successful response gives true.
        addDisposable(ApiClient.getInstance().getApi().upload(params).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailed(int code, String msg) {
                view.setUploadResult(false);
            }

            @Override
            public void onResult(ApiResponse data) {
                view.setUploadResult(true);
            }
        }));
    }
}
