/*
 * Runs the album's two requests, an upload and a list fetch, through ApiClient and forwards the
 * response data or a failure to the view. Each subscription is registered with addDisposable.
 * Because RxJava's subscribeWith returns its observer, the ApiCallback itself is what gets
 * registered. Failures are also logged through ChatLogger with the code and message.
 */
package app.vip.presenter;

import java.util.List;

import okhttp3.RequestBody;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.request.IntPair;
import app.callback.ApiCallback;
import app.api.ApiClient;

import com.renlera.me.android.chat.ChatLogger;

/**
 * 文件说明：相册实现
 *
 */
public class AlbumPresenterImpl extends BasePresenter<AlbumContract.AlbumView> implements AlbumContract.AlbumPresenter {

    public AlbumPresenterImpl(AlbumContract.AlbumView view) {
        super(view);
    }

    @Override
    public void uploadAlbumFile(RequestBody body) {
        // The upload goes through getUserApi(), whereas the list fetch below calls ApiClient
        // directly. The body is sent as given, with no checks here.
        addDisposable(
                ApiClient.getInstance().getUserApi().uploadAlbumPhoto(body)
                        .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {

                            @Override
                            public void onError(int code, String message) {
                                view.onAlbumUploadError();
                                ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013,
                                        "code: " + code + ", msg:" + message);
                            }

                            @Override
                            public void onSuccess(ApiResponse<Attachment> attachmentApiResponse) {
                                // Only the data field is handed on, and it reaches the view as is,
                                // null included.
                                view.onAlbumPhotoUploaded(attachmentApiResponse.data);
                            }
                        }));

    }


    @Override
    public void fetchAlbumPhotos(IntPair userTag) {

        addDisposable(
                ApiClient.getInstance().getAlbumPhotos(userTag)
                        .subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {

                            @Override
                            public void onError(int code, String message) {
                                view.onAlbumPhotosError();
                                // Logged under the fixed number 4012, with the text built as
                                // "code: <code>, msg:<message>". For example, code 500 with "err"
                                // gives "code: 500, msg:err".
                                ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012,
                                        "code: " + code + ", msg:" + message);
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<Attachment>> attachmentApiResponse) {
                                view.showAlbumPhotosList(attachmentApiResponse.data);
                            }
                        }));
    }
}
