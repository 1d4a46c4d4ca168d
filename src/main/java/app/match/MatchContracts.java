/*
 * Pairs the match screen's view and presenter contracts. loadMatches takes paging values and a
 * refresh flag, and the view gets back either the CallInfo list with that flag or an error code
 * and message.
 */
package app.match;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CallInfo;

public class MatchContracts {

    public interface MatchView extends PresenterView<MatchActions> {
        void showMatches(List<CallInfo> items, boolean isRefresh);

        void onError(int code, String message);
    }

    public interface MatchActions extends Presenter {
        void loadMatches(int page, int size, boolean isRefresh);
    }
}
