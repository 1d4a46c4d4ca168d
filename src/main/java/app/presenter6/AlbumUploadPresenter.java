/*
 * Turns album requests from the view into ApiClient calls and sends each result back to the view.
 * Both methods subscribe an ApiCallback and register the subscription through BasePresenter's
 * addDisposable. On success the response's data field goes to the view. On failure the view is
 * notified first, and then the code and message are logged through ChatLogger.
 */
package app.presenter6;

import java.util.List;

import app.api11.ApiClient;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.request.IntPair;
import com.renlera.me.android.chat.ChatLogger;
import okhttp3.RequestBody;

/**
 * Album upload presenter.
 */
public class AlbumUploadPresenter extends BasePresenter<AlbumUploadContract.View2>
        implements AlbumUploadContract.Presenter {
    public AlbumUploadPresenter(AlbumUploadContract.View2 view2) {
        super(view2);
    }

    @Override
    public void uploadPhoto(RequestBody file) {
        // The RequestBody goes to the service's uploadAlbumPhoto unchanged. On success the view
        // gets the single Attachment from data, and failures are logged under id 4013 after the
        // view is told.
        addDisposable(ApiClient.getInstance().getService().uploadAlbumPhoto(file)
                .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
                    @Override
                    public void onSuccess(ApiResponse<Attachment> albumPhotoApiResponse) {
                        view.onUploadSuccess(albumPhotoApiResponse.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onUploadFailed();
                        ChatLogger.logError("UploadPhotoActivity", "uploadAlbumPhoto", 4013,
                                "code: " + code + ", msg:" + msg);
                    }
                }));
    }

    @Override
    public void loadAlbumPhotos(IntPair request) {
        // Unlike uploadPhoto, this goes through ApiClient's own getAlbumPhotos rather than
        // getService(). The IntPair request is forwarded as is, and failures are logged under id
        // 4012.
        addDisposable(ApiClient.getInstance().getAlbumPhotos(request)
                .subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Attachment>> listApiResponse) {
                        view.showAlbumPhotos(listApiResponse.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onAlbumFailed();
                        ChatLogger.logError("UploadPhotoActivity", "getAlbumPhotos", 4012,
                                "code: " + code + ", msg:" + msg);
                    }
                }));
    }
}
