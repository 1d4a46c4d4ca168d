/*
 * Drives the edit-profile screen by saving account details, uploading an album photo, listing
 * album photos and replacing the avatar. Each is one request whose subscription is registered
 * through addDisposable. Detail saves and avatar updates first show the saving indicator and then
 * report a boolean outcome, while the album calls report through separate success and failure
 * methods. Every failure is logged with its code and message under a tag, a method name and a
 * numeric code.
 */
package app.presenter3;

import java.util.List;

import okhttp3.RequestBody;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;

import app.request.IntPair;

import textutil.TextJoiner;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class EditInfoPresenterImpl extends BasePresenter<EditInfoContract.EditInfoView>
        implements EditInfoContract.EditInfoPresenter {

    public EditInfoPresenterImpl(EditInfoContract.EditInfoView view) {
        super(view);
    }

    @Override
    public void updateDetail(Account account) {
        // Shown before the request is built, so the indicator is up before any callback can fire.
        view.showSaving();
        addDisposable(
                ApiClient.getInstance().updateDetail(account)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                // A success always reports code 0, and only failures carry a
                                // server code.
                                view.onDetailUpdated(true, 0);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onDetailUpdated(false, code);
                                // The message is assembled by TextJoiner from "code:<code>", ",
                                // msg:" and msg, so code 403 with msg "denied" reads "code:403,
                                // msg:denied" when the parts are joined in order.
                                ChatLogger.log("EditInformationActivity", "updateDetail",
                                        4008, TextJoiner.join(new StringBuilder("code:").append(code),
                                                ", msg:", msg));
                            }
                        })
        );
    }

    @Override
    public void uploadAlbumPhoto(RequestBody body) {
        // Uses the same upload request and callbacks as the album presenter, logged under the same
        // tag and code.
        addDisposable(
                ApiClient.getInstance().getApi().uploadAlbumPhoto(body)
                        .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
                            @Override
                            public void onSuccess(ApiResponse<Attachment> response) {
                                view.onUploadSuccess(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onUploadFailed();
                                ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto",
                                        4013, "code: " + code + ", msg:" + msg);
                            }
                        })
        );
    }

    @Override
    public void getAlbumPhotos(IntPair albumBody) {
        // Lists album photos exactly as the album presenter does and passes response.data to the
        // view unchanged.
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

    @Override
    public void updateAvatar(RequestBody body) {
        // Uses the same saving indicator as detail saves, so the indicator alone does not show
        // which request is running.
        view.showSaving();
        addDisposable(
                ApiClient.getInstance().getApi().updateAvatar(body)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                view.onAvatarUpdated(true);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Only a false flag reaches the view, and the code and message go
                                // to appendAndLog alone.
                                view.onAvatarUpdated(false);
                                ChatLogHelper.appendAndLog(new StringBuilder("code:").append(code).append(", msg:"), msg,
                                        "EditInformationActivity", "updateAvatar", 4009);
                            }
                        })
        );
    }
}
