/*
 * Contract between the match list screen and its presenter: the presenter loads a page of
 * CallInfo, and the view gets either the list with the same isRefresh flag or an error code and
 * message.
 */
package app.match3;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CallInfo;

import java.util.List;

public class MatchContract {
    public interface MatchPresenter extends Presenter {
        void requestMatches(int pageNumber, int pageSize, boolean isRefresh);
    }

    public interface MatchView extends PresenterView<MatchPresenter> {
        void showMatches(List<CallInfo> data, boolean isRefresh);
        void showError(int code, String message);
    }
}
