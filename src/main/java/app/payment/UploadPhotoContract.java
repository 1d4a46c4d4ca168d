package app.payment;

import java.util.List;

import okhttp3.RequestBody;

import app.base.PresenterView;

import app.model2.Attachment;

import app.request.IntPair;

/**
 * Contract cho chức năng upload ảnh album người dùng sử dụng Presenter API cho app-layer.
 */
public class UploadPhotoContract {

  /**
   * View hiển thị ảnh vừa upload và danh sách album hiện có.
   */
  public interface UploadPhotoView extends PresenterView<UploadPhotoPresenterApi> {
    /**
     * data is the server's record of the photo just uploaded.
     */
    void onPhotoUploaded(Attachment data);
    void showUploadError();

    void showAlbumPhotos(List<Attachment> data);

    void showAlbumError();
  }

  /**
   * Presenter xử lý gửi ảnh mới và tải lại album từ server.
   */
  public interface UploadPhotoPresenterApi extends app.base.Presenter {
    /**
     * The caller builds the multipart body; it is sent unchanged.
     */
    void uploadAlbumPhoto(RequestBody body);

    /**
     * The IntPair holds the query parameters for the album list.
     */
    void getAlbumPhotos(IntPair body);
  }
}
