/*
 * Uploads the part map through uploadFile on the app.api4 ApiClient and reports the outcome to the
 * view as a boolean. Any success maps to true and any failure to false, and the error code and
 * message are dropped.
 */
package video3;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.net3.ApiCallback;
import app.api4.ApiClient;

public class VideoUploadPresenterImpl extends BasePresenter<VideoUploadContract.VideoUploadView>
        implements VideoUploadContract.VideoUploadPresenter {

    public VideoUploadPresenterImpl(VideoUploadContract.VideoUploadView view) {
        super(view);
    }

    @Override
    public void uploadVideo(Map<String, RequestBody> map, RequestBody body) {
        addDisposable(ApiClient.getInstance().getApi()
                .uploadFile(map)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        // The response content is not inspected; reaching onSuccess is enough for
                        // true.
                        view.showUploadResult(true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showUploadResult(false);
                    }
                }));
    }
}
