/*
 * Pairs the upload operation a presenter exposes with the callback its view receives: uploadFiles
 * starts the upload, and onUploadResult reports success or failure as a boolean.
 */
package app.video.mvp;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

public class UploadContract {

    public interface UploadOps extends Presenter {

        public void uploadFiles(Map<String, RequestBody> parts, RequestBody description);
    }

    public interface UploadView extends PresenterView<UploadOps> {

        public void onUploadResult(boolean result);
    }

}
