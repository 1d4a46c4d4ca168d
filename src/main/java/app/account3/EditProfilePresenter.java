/*
 * Presenter for an AlbumContract.View2 view that sends four requests through ApiClient: a profile
 * update, a photo upload, an album image search and an icon upload. Each method subscribes an
 * ApiCallback, registers the subscription with addDisposable and passes the outcome to one view
 * method. Three failure paths call ChatLogger.log directly. The fourth hands its text to
 * ChatLogHelper.appendAndLog.
 */
package app.account3;

import java.util.List;

import okhttp3.RequestBody;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.request.IntPair;
import text.TextJoiner;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;
import app.net3.ApiCallback;

public class EditProfilePresenter  extends BasePresenter<AlbumContract.View2> implements AlbumContract.Presenter {
    public EditProfilePresenter(AlbumContract.View2 view) {
        super(view);
    }

    @Override
    public void loadPhotoPage(Account account) {
        // onRefreshFailed runs before the request is sent, on every call, whatever the outcome.
        view.onRefreshFailed();
        // Sends the account through updateProfile. The view learns the result only through
        // onSelectionChanged, with true and 0 on success or false and the server code on failure.
        addDisposable(ApiClient.getInstance().updateProfile(account).subscribeWith(new ApiCallback<ApiResponse>(){
            @Override
            public void onError(int code, String msg) {
                view.onSelectionChanged(false, code);
                ChatLogger.log("EditInformationActivity", "updateDetail", 4008,
                        TextJoiner.join(new StringBuilder("code:").append(code), ", msg:", msg));
            }

            @Override
            public void onSuccess(ApiResponse data) {
                view.onSelectionChanged(true,0);
            }
        }));
    }

    @Override
    public void uploadPhoto(RequestBody  map) {
        // Sends the okhttp RequestBody through the raw interface from getApi(). On success the
        // returned Attachment goes to onPhotoUploaded.
        addDisposable(ApiClient.getInstance().getApi().uploadPhoto(map).subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
            @Override
            public void onError(int code, String msg) {
                // On failure the view only hides its loading state, and the code is not passed to
                // it.
                view.hideLoading();
                // With code 413 and msg "too large", the logged text is "code: 413, msg:too
                // large".
                ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ApiResponse<Attachment> data) {
                view.onPhotoUploaded(data.data);
            }
        }));
    }

    @Override
    public void loadAlbum(IntPair pageBody) {
        // searchImages takes the page request unchanged. A failed page calls onLoadFailed with no
        // code, and a loaded page passes the attachment list straight to showPhotos.
        addDisposable(ApiClient.getInstance().searchImages(pageBody).subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
            @Override
            public void onError(int code, String msg) {
                view.onLoadFailed();
                ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012, "code: " + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ApiResponse<List<Attachment>> data) {
                view.showPhotos(data.data);
            }
        }));
    }

    @Override
    public void uploadCover(RequestBody appio) {
        // As in loadPhotoPage, onRefreshFailed is called before the upload is sent.
        view.onRefreshFailed();
        addDisposable(ApiClient.getInstance().getApi().uploadIcon(appio).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onError(int code, String msg) {
                // The icon upload reports only a boolean to the view: false here and true on
                // success. The server code and message go only into the log text.
                view.setEditMode(false);
                ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(code).append(", msg:"), msg, "EditInformationActivity", "updateAvatar", 4009);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                view.setEditMode(true);
            }
        }));
    }
}
