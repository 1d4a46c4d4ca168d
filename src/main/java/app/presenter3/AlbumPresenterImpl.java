/*
 * Runs the two album requests, uploading one photo and fetching the photo list, and routes each
 * result to the view. Both calls subscribe with an ApiCallback and register the subscription
 * through addDisposable. On failure each one tells the view, then logs the error code and message
 * under a fixed tag, method name and numeric code.
 */
package app.presenter3;

import java.util.List;

import okhttp3.RequestBody;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Attachment;

import app.request.IntPair;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class AlbumPresenterImpl extends BasePresenter<AlbumContract.AlbumView>
        implements AlbumContract.AlbumPresenter {

    public AlbumPresenterImpl(AlbumContract.AlbumView view) {
        super(view);
    }

    @Override
    public void uploadAlbumPhoto(RequestBody body) {
        // The upload goes through the API object from getApi(), while the list fetch below calls
        // the client directly.
        addDisposable(
                ApiClient.getInstance().getApi().uploadAlbumPhoto(body)
                        .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
                            @Override
                            public void onSuccess(ApiResponse<Attachment> response) {
                                // Only the attachment in response.data reaches the view, and the
                                // rest of the response is discarded.
                                view.onUploadSuccess(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onUploadFailed();
                                // The view is told first, then the log text is built; for example,
                                // code 500 with msg "err" gives "code: 500, msg:err".
                                ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto",
                                        4013, "code: " + code + ", msg:" + msg);
                            }
                        })
        );
    }

    @Override
    public void getAlbumPhotos(IntPair albumBody) {
        addDisposable(
                ApiClient.getInstance().getAlbumPhotos(albumBody)
                        .subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Attachment>> response) {
                                view.showAlbumPhotos(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onAlbumLoadFailed();
                                ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos",
                                        4012, "code: " + code + ", msg:" + msg);
                            }
                        })
        );
    }
}
