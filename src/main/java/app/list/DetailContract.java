/*
 * Contract pairing the detail screen's view callbacks with a presenter that loads the credential
 * history and user profiles within a numeric range.
 */
package app.list;

import java.util.List;

import app.model.UserProfile;
import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Credentials;

public class DetailContract {

    /**
     * Each load has its own success and error callback, so a failure in one list does not affect
     * the other.
     */
    public interface DetailView extends PresenterView<DetailPresenter> {
        void showHistoryError(int code, String message);
        void showHistory(List<Credentials> historyList);

        void showMatchError(int code, String  message);
        void showMatches(List<UserProfile>  list);
    }

    public interface DetailPresenter extends Presenter {
        void loadHistory();
        void loadMatches(int from, int to);
    }
}
