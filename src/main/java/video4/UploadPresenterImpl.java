/*
 * Sends a map of request bodies as a file upload and reports the outcome to the upload view as one
 * boolean. The subscription is registered through addDisposable. The success callback gives
 * onUploaded(true) and the failure callback gives onUploaded(false), so the error code and message
 * do not reach the view.
 */
package video4;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.BasePresenter;
import callback.ApiCallback;
import app.model2.ApiResponse;
import network.ApiClient;

/**
 * UploadPresenterImpl - 媒体上传 Presenter 实现
 */
public class UploadPresenterImpl extends BasePresenter<UploadContract.UploadView> 
                                        implements UploadContract.UploadPresenter {

    public UploadPresenterImpl(UploadContract.UploadView view) {
        super(view);
    }

    @Override
    public void upload(Map<String, RequestBody> fileMap, RequestBody type) {
        addDisposable(ApiClient.getInstance()
                .getApi()
                .uploadFiles(fileMap)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        view.onUploaded(true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onUploaded(false);
                    }
                }));
    }
}
