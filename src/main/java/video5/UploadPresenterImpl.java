/*
 * Sends the image map through ApiManager's API and reports success or failure to the view as one
 * boolean.
 */
package video5;

import api.ApiManager;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.net3.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class UploadPresenterImpl extends BasePresenter<UploadContract.UploadView>
        implements UploadContract.UploadPresenter {

    public UploadPresenterImpl(UploadContract.UploadView view) {
        super(view);
    }

    @Override
    public void uploadFiles(Map<String, RequestBody> images, RequestBody type) {
        // Only the images map goes into the API call; type is not part of the request made here.
        addDisposable(ApiManager.getInstance().getApi()
                .uploadFiles(images)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onResult(ApiResponse t) {
                        // The response content is not read; success is just the arrival of a
                        // result.
                        view.showUploadResult(true);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The error code and message are dropped; the view only gets false.
                        view.showUploadResult(false);
                    }
                }));
    }
}
