/*
 * Handles four independent requests: a detail update, an avatar upload, an album photo upload and
 * an album list fetch. The two update requests call showAlbumLoading before subscribing; the two
 * album requests do not. Every result is routed to a view call, and every failure is also logged,
 * through ChatLogger or ChatLogHelper, each under its own number.
 */
package app.vip.presenter;

import java.util.List;

import okhttp3.RequestBody;

import app.base.BasePresenter;
import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.request.IntPair;
import app.callback.ApiCallback;
import app.api.ApiClient;

import app.text.TextJoiner;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

/**
 * 文件说明：更新信息实现
 *
 */
public class PhotoPresenterImpl extends BasePresenter<PhotoContract.PhotoView2> implements PhotoContract.PhotoPresenter {

    public PhotoPresenterImpl(PhotoContract.PhotoView2 view) {
        super(view);
    }

    @Override
    public void updateDetail(Account account) {

        // Called before the request is registered, so it comes before any result.
        view.showAlbumLoading();

        addDisposable(
                ApiClient.getInstance().updateDetail(account).subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failure passes false with the callback's code, and success below passes
                        // true with 0. For example, a code 400 failure gives
                        // onDetailUpdated(false, 400).
                        view.onDetailUpdated(false, code);
                        // TextJoiner.join gets a builder holding "code:<code>" plus the separator
                        // and the message as separate pieces.
                        ChatLogger.log("EditInformationActivity", "updateDetail", 4008, TextJoiner.join(new StringBuilder().append("code:").append(code), ", msg:", msg));
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        view.onDetailUpdated(true, 0);
                    }
                }));


    }

    @Override
    public void uploadAlbumPhoto(RequestBody body) {

        // Same request and log number, 4013, as AlbumPresenterImpl.uploadAlbumFile, but reported
        // through this view's own calls.
        addDisposable(
                ApiClient.getInstance().getUserApi().uploadAlbumPhoto(body)
                        .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {

                            @Override
                            public void onError(int code, String message) {
                                view.onUploadPhotoError();
                                ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013,
                                        "code: " + code + ", msg:" + message);
                            }

                            @Override
                            public void onSuccess(ApiResponse<Attachment> attachmentApiResponse) {
                                view.onPhotoUploaded(attachmentApiResponse.data);
                            }
                        }));
    }

    @Override
    public void getAlbumPhotos( IntPair userTag) {

        // Same request as AlbumPresenterImpl.fetchAlbumPhotos, logged under 4012. Results go to
        // showAlbumPhotos or onAlbumLoadError.
        addDisposable(

                ApiClient.getInstance().getAlbumPhotos(userTag)
                        .subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {

                            @Override
                            public void onError(int code, String message) {
                                view.onAlbumLoadError();
                                ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012,
                                        "code: " + code + ", msg:" + message);
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<Attachment>> apiResponse) {
                                view.showAlbumPhotos(apiResponse.data);
                            }
                        })
        );
    }

    @Override
    public void updateAvatar(RequestBody body) {

        // The avatar upload uses the same loading call as updateDetail.
        view.showAlbumLoading();

        addDisposable(
                ApiClient.getInstance().getUserApi().updateAvatar(body).subscribeWith(new ApiCallback<ApiResponse>() {

                    @Override
                    public void onError(int code, String msg) {
                        view.showAvatarUpdate(false);
                        // ChatLogHelper.appendAndLog gets the prefix "code:<code>, msg:" and the
                        // message separately, plus the screen name, the method name and 4009.
                        ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(code).append(", msg:"), msg, "EditInformationActivity", "updateAvatar", 4009);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Only a boolean reaches the view; the response body is not read.
                        view.showAvatarUpdate(true);
                    }
                })
        );

    }
}
