/*
 * Uploads a map of named request bodies through the app API client and reports the outcome to the
 * view as a single true or false flag.
 */
package video;

import java.util.Map;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import callback.ApiCallback;
import network.AppApiClient;
import okhttp3.RequestBody;

public class UploadPresenterImpl extends BasePresenter<UploadContract.UploadView> implements UploadContract.UploadPresenter {

    public UploadPresenterImpl(UploadContract.UploadView view) {
        super(view);
    }

    @Override
    public void uploadImages(Map<String, RequestBody> toMap, RequestBody type) {

        addDisposable(AppApiClient.getInstance().getApi().uploadImages(toMap).subscribeWith(new ApiCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
               view.onUploadResult(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are not passed on; the view receives only false.
                view.onUploadResult(false);
            }
        }));
    }
}
