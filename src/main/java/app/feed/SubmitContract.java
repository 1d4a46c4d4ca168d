/*
 * Defines the view and presenter for requesting messages. The millis string given to
 * requestMessages is handed back in both the success data and the failure callback.
 */
package app.feed;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.RelationListResponse;

public class SubmitContract {
    public interface SubmitView extends PresenterView<SubmitPresenter> {
        void onSubmitSuccess(RelationListResponse data);
        void onSubmitFailed(String millis, int code, String msg);
    }

    public interface SubmitPresenter extends Presenter {
        void requestMessages(int metrics, int relationSize, String keyword, String millis);
    }
}
