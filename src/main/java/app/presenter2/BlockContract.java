/*
 * Pairs a view that shows a blocked chat list, or an error code and message, with a presenter that
 * loads the list from like statistics.
 */
package app.presenter2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ChatItem;
import app.request.LikeStats;

public class BlockContract {

    public interface BlockView extends PresenterView<BlockPresenterApi> {

        void showBlocked(List<ChatItem> response);
        void showBlockError(int code, String msg);
    }

    public interface BlockPresenterApi extends Presenter {
        void loadBlocked(LikeStats stats);
    }
}
