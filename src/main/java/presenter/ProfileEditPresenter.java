/*
 * Serves an edit-profile screen with four independent requests through the network ApiClient:
 * detail update, avatar update, album listing and album upload. Detail and avatar updates show
 * progress first and report a success flag. The album calls report through separate callbacks.
 * Every failure path calls the view first and then logs the code and message. The album methods
 * match AlbumPresenter, down to their log tags and codes.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Account;
import app.model2.Attachment;
import network.ApiClient;
import app.request.IntPair;

import text.TextJoiner;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

import okhttp3.RequestBody;

public class ProfileEditPresenter extends BasePresenter<ProfileEditContract.View> implements ProfileEditContract.Presenter {

    public ProfileEditPresenter(ProfileEditContract.View view) {
        super(view);
    }

    @Override
    public void updateDetail(Account detail) {
        view.showProgress();
        // The Account is sent through ApiClient.sendFeedback.
        addDisposable(ApiClient.getInstance()
                .sendFeedback(detail)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Success always reports error code 0, so the view can read 0 as "no
                        // error" alongside the true flag.
                        view.onDetailUpdated(true, 0);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onDetailUpdated(false, errCode);
                        // TextJoiner builds the log text from a builder holding "code:" and the
                        // number, followed by ", msg:" and the message.
                        ChatLogger.log("EditInformationActivity", "updateDetail", 4008,
                                TextJoiner.join(new StringBuilder("code:").append(errCode), ", msg:", msg));
                    }
                }));
    }

    @Override
    public void uploadAlbumPhoto(RequestBody body) {
        addDisposable(ApiClient.getInstance()
                .getApiService().uploadAlbumPhoto(body)
                .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
                    @Override
                    public void onSuccess(ApiResponse<Attachment> response) {
                        // The uploaded Attachment is passed on without a check, as in
                        // AlbumPresenter.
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
    public void getAlbumPhotos(IntPair pairs) {
        // The pairs argument is passed straight to listAlerts; no page is tracked here.
        addDisposable(ApiClient.getInstance()
                .listAlerts(pairs)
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

    @Override
    public void updateAvatar(RequestBody body) {
        // Progress is shown before the upload starts. onAvatarUpdated carries only a boolean, so
        // the error code reaches the log but not the view.
        view.showProgress();
        addDisposable(ApiClient.getInstance()
                .getApiService().updateAvatar(body)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onAvatarUpdated(true);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onAvatarUpdated(false);
                        // This uses the same logging helper as the password change: the message is
                        // passed apart from the builder that already holds the code.
                        ChatLogHelper.appendAndLog(new StringBuilder("code:").append(errCode).append(", msg:"), msg, "EditInformationActivity", "updateAvatar", 4009);
                    }
                }));
    }
}
