/*
 * Presenter that sends multipart parts to the API and reports the outcome to its view as true or
 * false.
 */
package app.video.mvp;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.net3.ApiCallback;

import network.AppApiClient;

public class UploadPresenter extends BasePresenter<UploadContract.UploadView> implements UploadContract.UploadOps {

    public UploadPresenter(UploadContract.UploadView view) {
        super(view);
    }

    @Override
    public void uploadFiles(Map<String, RequestBody> parts, RequestBody description) {
        // Only parts go into the request. The subscription is handed to addDisposable, and each
        // response that reaches onResult counts as success regardless of its content.
        addDisposable(AppApiClient.getInstance().getApi().uploadMultipart(parts).subscribeWith(new ApiCallback<ApiResponse>(){

            @Override
            public void onResult(ApiResponse response) {
                view.onUploadResult(true);
            }

            @Override
            public void onFailed(int status, String failure) {
                // Every failure status maps to the same false result, so the view cannot tell one
                // failure from another.
                view.onUploadResult(false);
            }
        }));
    }
}
