/*
 * Pairs the match list view and presenter: the presenter loads one page, and the view receives
 * either the list with the isRefresh flag passed through, or an error code and message.
 */
package app.match2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.CallInfo;

/**
 * MVP Contract - Match
 */
public class MatchContract {

    public interface MatchView extends PresenterView<MatchPresenter> {
        void showError(int code, String message);
        void showMatches(List<CallInfo> matches, boolean isRefresh);
    }

    public interface MatchPresenter extends Presenter {
        void loadMatches(int page, int pageSize, boolean isRefresh);
    }
}
