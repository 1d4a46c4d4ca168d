/*
 * Pairs a view that renders goddess entries, or an error code and message, with a presenter that
 * loads them from like statistics.
 */
package app.presenter2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.GoddessEntry;
import app.request.LikeStats;

public class TagContract {

    public interface TagView extends PresenterView<TagPresenterApi> {

        void showTags(List<GoddessEntry> response);
        void showTagError(int code, String msg);
    }

    public interface TagPresenterApi extends Presenter {
        void loadTags(LikeStats stats);
    }
}
