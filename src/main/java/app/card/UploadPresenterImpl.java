/*
 * Sends multipart parts through RelationService's API and reduces the outcome to a success flag
 * for the view. The subscription is registered with addDisposable so that BasePresenter holds it.
 */
package app.card;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.relation.api.RelationService;
import net.ApiCallback;

public class UploadPresenterImpl extends BasePresenter<UploadContract.UploadView> implements UploadContract.UploadPresenter {
    public UploadPresenterImpl(UploadContract.UploadView view) {
        super(view);
    }

    @Override
    public void upload(Map<String, RequestBody> params, RequestBody body) {
        // only the multipart parts are sent; body is not used
        addDisposable(RelationService.getInstance().getApi().uploadFiles(params)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The error code and message are dropped, so the view learns only that the
                        // upload failed.
                        view.onUploadFinished(false);
                    }

                    @Override
                    public void onResult(ApiResponse response) {
                        // The response content is ignored, and any result counts as success.
                        view.onUploadFinished(true);
                    }
                }));
    }
}
