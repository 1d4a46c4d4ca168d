/*
 * Declares the save view and presenter: the presenter sends age, nationality and nickname, and the
 * view gets back either the result paired with the caller's key, or that key with the error code
 * and message.
 */
package videopublish;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.RelationListResponse;

public class SaveContract {
    public interface SaveView extends PresenterView<SavePresenter> {
        void onSaveSucceeded(RelationListResponse data);
        void onSaveFailed(String key, int code, String message);
    }

    public interface SavePresenter extends Presenter {
        void save(int age, int nationality, String nickname, String key);
    }
}
