/*
 * Drives profile editing: each method makes one API call, registers it with addDisposable and
 * forwards the result to the view. updateDetail and updateAvatar show the loading indicator before
 * the request goes out, and the album methods do not. The album load and upload code matches
 * AlbumPresenterImpl, including its UploadPhotoActivity log tags.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.network.api.ApiManager;
import app.request.IntPair;

import callback.ApiCallback;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

import okhttp3.RequestBody;

import strings.TextJoiner;

import java.util.List;

public class EditInfoPresenterImpl extends BasePresenter<EditInfoContract.EditInfoView> implements EditInfoContract.EditInfoPresenter {

    public EditInfoPresenterImpl(EditInfoContract.EditInfoView view) {
        super(view);
    }

    @Override
    public void updateDetail(Account account) {
        // The indicator is shown before the request is issued, and both callbacks report only
        // through onDetailUpdated.
        view.showLoading();
        addDisposable(ApiManager.getInstance().updateDetail(account).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onDetailUpdated(false, errCode);
                // TextJoiner.join receives a builder holding "code:<errCode>" plus ", msg:" and
                // errMsg, and the result is logged with code 4008.
                ChatLogger.log("EditInformationActivity", "updateDetail", 4008, TextJoiner.join(new StringBuilder().append("code:").append(errCode), ", msg:", errMsg));
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // On success the error code is 0, so errCode only means something when success is
                // false.
                view.onDetailUpdated(true, 0);

            }
        }));
    }

    @Override
    public void uploadPhoto(RequestBody body) {
        addDisposable(ApiManager.getInstance().getApi().uploadAlbumPhoto(body).subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onUploadFailed();
                // The log entries here reuse the UploadPhotoActivity tag and codes 4013 and 4012
                // from the album presenter.
                ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013, "code: " + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<Attachment> response) {
                view.onPhotoUploaded(response.data);
            }
        }));
    }

    @Override
    public void loadAlbumPhotos(IntPair intPair) {
        addDisposable(ApiManager.getInstance().getAlbumPhotos(intPair).subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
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

    @Override
    public void updateAvatar(RequestBody body) {
        // As in updateDetail, the indicator is shown first. The outcome arrives as
        // setAvatarLoading(true) on success and setAvatarLoading(false) on failure.
        view.showLoading();
        addDisposable(ApiManager.getInstance().getApi().updateAvatar(body).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.setAvatarLoading(false);
                // Logged under the EditInformationActivity tag with code 4009.
                ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(errCode).append(", msg:"), errMsg, "EditInformationActivity", "updateAvatar", 4009);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.setAvatarLoading(true);
            }
        }));
    }
}
