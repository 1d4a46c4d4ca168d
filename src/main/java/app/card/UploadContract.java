/*
 * Declares the view and presenter pair for an upload, in which one upload call ends in a single
 * onUploadFinished result sent to the view.
 */
package app.card;

import java.util.Map;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

public class UploadContract {
    public interface UploadView extends PresenterView<UploadPresenter> {
        void onUploadFinished(boolean success);
    }

    public interface UploadPresenter extends Presenter {
        void upload(Map<String, RequestBody> params, RequestBody body);
    }
}
