/*
 * Declares the presenter and view for uploading a map of named request bodies, with the view told
 * only whether the upload succeeded.
 */
package video5;

import app.base.Presenter;
import app.base.PresenterView;

import java.util.Map;

import okhttp3.RequestBody;

public class UploadContract {

    public interface UploadPresenter extends Presenter {
        void uploadFiles(Map<String, RequestBody> images, RequestBody type);
    }

    public interface UploadView extends PresenterView<UploadPresenter> {
        void showUploadResult(boolean success);

    }
}
