/*
 * Fetches album photos and uploads new ones over ApiClient, and passes each result to the view.
 * Each call subscribes a fresh ApiCallback and hands it to addDisposable. On success,
 * response.data goes to the view unchanged. On failure, the view's error callback runs first, and
 * then ChatLogger records the code and message.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Attachment;
import network.ApiClient;
import app.request.IntPair;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

import okhttp3.RequestBody;

public class AlbumPresenter extends BasePresenter<AlbumContract.View> implements AlbumContract.Presenter {

    public AlbumPresenter(AlbumContract.View view) {
        super(view);
    }

    @Override
    public void uploadAlbumPhoto(RequestBody body) {
        // In RxJava, subscribeWith returns the callback passed to it, so the same object both
        // receives the result and is the one addDisposable keeps.
        addDisposable(ApiClient.getInstance()
                .getApiService().uploadAlbumPhoto(body)
                .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
                    @Override
                    public void onSuccess(ApiResponse<Attachment> response) {
                        // The data goes through with no null check, so the view receives whatever
                        // the response holds, including null.
                        view.onPhotoUploaded(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onUploadPhotoError();
                        ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013,
                                "code: " + errCode + ", msg:" + msg);
                    }
                }));
    }

    @Override
    public void getAlbumPhotos(IntPair page) {
        // The page argument is passed straight to listAlerts; no paging state is kept here, so the
        // caller tracks which page it asked for.
        addDisposable(ApiClient.getInstance()
                .listAlerts(page)
                .subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Attachment>> response) {
                        view.showAlbumPhotos(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onAlbumError();
                        ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012,
                                "code: " + errCode + ", msg:" + msg);
                    }
                }));
    }
}
