/*
 * Sends the field map to the follow service's upload endpoint and reports the outcome to the view
 * as a boolean. The subscription is held through addDisposable.
 */
package videoaction;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.follow.api.FollowService;
import app.model2.ApiResponse;

public class UploadPresenterImpl extends BasePresenter<UploadContract.UploadView>
        implements UploadContract.UploadPresenter {

    public UploadPresenterImpl(UploadContract.UploadView view) {
        super(view);
    }

    @Override
    public void uploadVideo(Map<String, RequestBody> fields, RequestBody body) {
        // Only the fields map goes into the request here.
        addDisposable(FollowService.getInstance().getApi().uploadVideo(fields)
            .subscribeWith(new ApiCallback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    // The response content is ignored, so only whether the call succeeded reaches
                    // the view.
                    view.onUploadFinished(true);
                }

                @Override
                public void onFailure(int code, String message) {
                    view.onUploadFinished(false);
                }
            }));
    }
}
