/*
 * Declares the presenter and view for a keyword search that carries a caller-chosen requestId,
 * which comes back with either a result or an error.
 */
package profile4;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.RelationListResponse;

public class QueryContract {

    public interface QueryPresenter extends Presenter {
        void search(int type, int count, String key, String requestId);
    }

    public interface QueryView extends PresenterView<QueryPresenter> {
        void showResults(RelationListResponse response);

        void showError(String requestId, int code, String message);
    }
}
