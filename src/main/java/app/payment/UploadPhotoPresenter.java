/*
 * Uploads a single album photo and loads the album list, using the same endpoints and log tags as
 * the album methods of EditInformationPresenter. Each success passes response.data straight to the
 * view. Each failure calls the view's matching error method and logs the code and message under
 * UploadPhotoActivity.
 */
package app.payment;

import java.util.List;

import okhttp3.RequestBody;

import app.api6.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Attachment;

import app.request.IntPair;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

/**
 * Presenter triển khai UploadPhotoContract bằng cách gọi API upload album và tải danh sách ảnh.
 */
public class UploadPhotoPresenter extends BasePresenter<UploadPhotoContract.UploadPhotoView> implements
    UploadPhotoContract.UploadPhotoPresenterApi {

  public UploadPhotoPresenter(UploadPhotoContract.UploadPhotoView view) {
    super(view);
  }

  @Override
  public void uploadAlbumPhoto(RequestBody body) {
    // The okhttp3 RequestBody is sent unchanged. The Attachment in response.data goes to
    // onPhotoUploaded without a null check.
    addDisposable(ApiClient.getInstance()
        .getApi()
        .uploadAlbumPhoto(body)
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
    // The album list goes through fetchList on the client instead of getApi(). The IntPair body is
    // the request's only parameter.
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
