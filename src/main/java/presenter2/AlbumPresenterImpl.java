/*
 * Serves album requests by firing one API call per request and forwarding the outcome to the view
 * held by BasePresenter. Each subscription is handed to addDisposable. Each failure both notifies
 * the view and writes a ChatLogger entry with the error code and message.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.network.api.ApiManager;
import app.request.IntPair;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

import okhttp3.RequestBody;

import java.util.List;

public class AlbumPresenterImpl extends BasePresenter<AlbumContract.AlbumView> implements AlbumContract.AlbumPresenter {

    public AlbumPresenterImpl(AlbumContract.AlbumView view) {
        super(view);
    }

    @Override
    public void uploadPhoto(RequestBody body) {
        addDisposable(ApiManager.getInstance().getApi().uploadAlbumPhoto(body).subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onUploadFailed();
                // The entry is logged under the UploadPhotoActivity tag with code 4013. For
                // example, errCode 500 with "timeout" gives "code: 500, msg:timeout".
                ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013, "code: " + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<Attachment> response) {
                view.onPhotoUploaded(response.data);
            }
        }));
    }

    @Override
    public void loadAlbumPhotos(IntPair request) {
        // Listing goes through ApiManager.getAlbumPhotos, not the raw API object, and the IntPair
        // request is passed straight through.
        addDisposable(ApiManager.getInstance().getAlbumPhotos(request).subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onAlbumLoadFailed();
                ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012, "code: " + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<List<Attachment>> response) {
                view.showAlbumPhotos(response.data);
            }
        }));
    }
}
