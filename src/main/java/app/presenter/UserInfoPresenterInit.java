/*
 * Handles profile editing: it sends avatar and album photo uploads as ready-made OkHttp request
 * bodies, submits an Account for the profile, and loads the album, passing each outcome to the
 * EditProfileView. Each request is wrapped in an ApiCallback and registered through addDisposable.
 * The two profile updates report through boolean success flags, while the album calls use separate
 * success and error callbacks. Every failure path also writes a log entry.
 */
package app.presenter;

import java.util.List;

import okhttp3.RequestBody;

import api.ApiClient;
import app.base.BasePresenter;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;

import app.net3.ApiCallback;

import app.request.IntPair;

import text.TextJoiner;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

public class UserInfoPresenterInit extends BasePresenter<UserInfoContract.EditProfileView> implements UserInfoContract.EditProfilePresenter {

    public UserInfoPresenterInit(UserInfoContract.EditProfileView view) {
        super(view);
    }

    @Override
    public void updateAvatar(RequestBody body) {
        // Only the two update methods call showLoading before their request; the album upload and
        // load do not.
        view.showLoading();
        addDisposable(ApiClient.getInstance().getApi().updateAvatar(body).subscribeWith(
                new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Success and failure both use onAvatarUpdated and differ only by the
                        // flag.
                        view.onAvatarUpdated(false);
                        // This is the only method here that logs through ChatLogHelper, under
                        // EditInformationActivity and updateAvatar with the value 4009.
                        ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(code).append(", msg:"), msg, "EditInformationActivity", "updateAvatar", 4009);
                    }

                    @Override
                    public void onResult(ApiResponse response) {
                        view.onAvatarUpdated(true);
                    }
                }));
    }

    @Override
    public void updateProfile(Account data) {
        view.showLoading();
        // The Account is sent through ApiClient's register call; the response body is not read.
        addDisposable(ApiClient.getInstance().register(data).subscribeWith(
                new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the flag is false and the request's code is passed along; the
                        // success branch below puts 0 in the code slot.
                        view.onProfileUpdated(false, code);
                        // Tagged EditInformationActivity and updateDetail with the value 4008; the
                        // code is prebuilt in a StringBuilder and given to TextJoiner.join with
                        // the message text.
                        ChatLogger.log("EditInformationActivity", "updateDetail", 4008,
                                TextJoiner.join(new StringBuilder().append("code:").append(code), ", msg:", msg));

                    }

                    @Override
                    public void onResult(ApiResponse response) {
                        view.onProfileUpdated(true, 0);
                    }
                }));
    }

    @Override
    public void uploadAlbumPhoto(RequestBody body) {
        addDisposable(ApiClient.getInstance().getApi().uploadPhoto(body).subscribeWith(
                new ApiCallback<ApiResponse<Attachment>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Upload failure has its own error callback; onPhotoUploadFailed is not
                        // called here.
                        view.showUploadError();
                        ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013,
                                "code: "+ code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse<Attachment> response) {
                        // The returned Attachment is passed on as is, with no null check on
                        // response.data.
                        view.onPhotoUploaded(response.data);
                    }
                }));
    }

    @Override
    public void loadAlbumPhotos(IntPair data) {
        // The IntPair goes straight to ApiClient's fetchAlbumPhotos; the presenter keeps no state
        // between loads.
        addDisposable(ApiClient.getInstance().fetchAlbumPhotos(data).subscribeWith(
                new ApiCallback<ApiResponse<List<Attachment>>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.showAlbumError();
                        ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012,
                                "code: " + code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse<List<Attachment>> response) {
                        view.showAlbumPhotos(response.data);
                    }
                }));
    }
}
