/*
 * Pairs a presenter that loads GoddessEntry items for a LikeStats request with a view that shows
 * them or receives a failure code and message.
 */
package profile3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.GoddessEntry;
import app.request.LikeStats;

public class TagContract {

    public interface TagPresenter extends Presenter {

        void loadTags(LikeStats request);
    }

    public interface TagView extends PresenterView<TagPresenter> {

        void showTags(List<GoddessEntry> dataList);

        void onTagsFailed(int code, String message);
    }
}
