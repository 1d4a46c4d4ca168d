/*
 * Pairs an upload view that gets a single success flag with a presenter that takes named
 * request-body fields and one more body.
 */
package videoaction;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

public class UploadContract {
    public interface UploadView extends PresenterView<UploadPresenter> {
        /**
         * Receives true when the callback reports success and false when it reports failure.
         */
        void onUploadFinished(boolean success);
    }

    public interface UploadPresenter extends Presenter {
        void uploadVideo(Map<String, RequestBody> fields, RequestBody body);
    }
}
