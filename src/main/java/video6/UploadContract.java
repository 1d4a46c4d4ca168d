/*
 * Declares the upload presenter, which takes multipart parts as a name-to-RequestBody map plus a
 * body, and a view told only whether the upload succeeded.
 */
package video6;

import java.util.Map;

import app.base.Presenter;
import app.base.PresenterView;

import okhttp3.RequestBody;

public class UploadContract {


    public interface UploadPresenter extends Presenter {
        void uploadFile(Map<String,RequestBody> params, RequestBody body);
    }

    public interface UploadView extends PresenterView<UploadPresenter> {
        void setUploadResult(boolean result);
    }


}
