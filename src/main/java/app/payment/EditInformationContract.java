package app.payment;

import java.util.List;

import okhttp3.RequestBody;

import app.base.PresenterView;

import app.model2.Account;
import app.model2.Attachment;

import app.request.IntPair;

/**
 * Contract cho chức năng chỉnh sửa thông tin cá nhân và album ảnh.
 */
public class EditInformationContract {

  /**
   * View cập nhật thông tin cá nhân và hiển thị trạng thái upload ảnh.
   */
  public interface EditInformationView extends PresenterView<EditInformationPresenterApi> {
    void showLoading();
    void hideLoading();
    /**
     * code is 0 on success and the server code on failure.
     */
    void showDetailUpdate(boolean success, int code);
    /**
     * success tells whether the avatar upload finished without error.
     */
    void showAvatarUpdate(boolean success);
    void showAlbumPhotos(List<Attachment> list);
    void showAlbumError();
    void onPhotoUploaded(Attachment data);
    void showUploadError();
  }

  /**
   * Presenter xử lý cập nhật hồ sơ, avatar và album.
   */
  public interface EditInformationPresenterApi extends app.base.Presenter {
    /**
     * The multipart body is built by the caller and sent unchanged.
     */
    void uploadAlbumPhoto(RequestBody requestBody);

    /**
     * Paging or filter values for the album request travel in the IntPair.
     */
    void getAlbumPhotos(IntPair body);

    void updateDetail(Account body);
    void updateAvatar(RequestBody requestBody);
  }
}
