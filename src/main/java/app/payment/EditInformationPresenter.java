/*
 * Handles four server calls for the profile-edit screen: profile detail, avatar, album photo
 * upload and album listing. Each call reports its result to EditInformationView and is registered
 * through addDisposable. The calls share no state except the view, and nothing orders their
 * callbacks relative to each other. Failures are logged with an activity tag and the call name,
 * and the two album methods use the UploadPhotoActivity tag.
 */
package app.payment;

import java.util.List;

import okhttp3.RequestBody;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Attachment;

import app.request.IntPair;

import callback.ApiCallback;

import textutil.TextJoiner;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;

/**
 * Presenter cập nhật thông tin, avatar và album cho màn hình chỉnh sửa hồ sơ.
 */
public class EditInformationPresenter extends BasePresenter<EditInformationContract.EditInformationView> implements
    EditInformationContract.EditInformationPresenterApi {

  public EditInformationPresenter(EditInformationContract.EditInformationView view) {
    super(view);
  }

  @Override
  public void updateDetail(Account body) {
    view.hideLoading();
    addDisposable(ApiClient.getInstance()
        .sendUpdateN(body)
        .subscribe(new ApiCallback<ApiResponse>() {
          @Override
          public void onError(int code, String errorMsg) {
            // showDetailUpdate carries the failure code here. On success it gets (true, 0), so the
            // code means something only when success is false.
            view.showDetailUpdate(false, code);
            ChatLogger.log("EditInformationActivity", "updateDetail", 4008,
                TextJoiner.join(new StringBuilder("code:").append(code), ", msg:", errorMsg));
          }

          @Override
          public void onSuccess(ApiResponse response) {
            view.showDetailUpdate(true, 0);
          }
        }));
  }

  @Override
  public void updateAvatar(RequestBody requestBody) {
    view.hideLoading();
    addDisposable(ApiClient.getInstance()
        .getApi()
        .updateAvatar(requestBody)
        .subscribe(new ApiCallback<ApiResponse>() {
          @Override
          public void onError(int code, String errorMsg) {
            // The avatar result is only a boolean. The error code and message go only to the log.
            view.showAvatarUpdate(false);
            ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(code)
                .append(", msg:"), errorMsg, "EditInformationActivity", "updateAvatar", 4009);
          }

          @Override
          public void onSuccess(ApiResponse response) {
            view.showAvatarUpdate(true);
          }
        }));
  }

  @Override
  public void uploadAlbumPhoto(RequestBody requestBody) {
    // The RequestBody is passed to the API unchanged. On success, the Attachment in response.data
    // is handed to onPhotoUploaded as is, which may be null.
    addDisposable(ApiClient.getInstance()
        .getApi()
        .uploadAlbumPhoto(requestBody)
        .subscribe(new ApiCallback<ApiResponse<Attachment>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showUploadError();
            ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013,
                "code: " + code + ", msg:" + errorMsg);
          }

          @Override
          public void onSuccess(ApiResponse<Attachment> response) {
            view.onPhotoUploaded(response.data);
          }
        }));
  }

  @Override
  public void getAlbumPhotos(IntPair body) {
    // The album listing goes through fetchList on the client itself instead of getApi(). The
    // IntPair body is the only request parameter, and response.data reaches showAlbumPhotos
    // without a null check.
    addDisposable(ApiClient.getInstance()
        .fetchList(body)
        .subscribe(new ApiCallback<ApiResponse<List<Attachment>>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showAlbumError();
            ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012,
                "code: " + code + ", msg:" + errorMsg);
          }

          @Override
          public void onSuccess(ApiResponse<List<Attachment>> response) {
            view.showAlbumPhotos(response.data);
          }
        }));
  }
}
