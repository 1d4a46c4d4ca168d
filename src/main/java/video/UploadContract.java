/*
 * Declares the image-upload action, taking a map of named request bodies plus one extra body, and
 * a single boolean result callback.
 */
package video;

import app.base.Presenter;
import app.base.PresenterView;

import java.util.Map;

import okhttp3.RequestBody;

public class UploadContract {

    public interface UploadView extends PresenterView<UploadPresenter> {

        void onUploadResult(boolean r);
    }

    public interface UploadPresenter extends Presenter {

        void uploadImages(Map<String, RequestBody> toMap, RequestBody multipartBodys);
    }
}
