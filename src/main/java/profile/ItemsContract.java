/*
 * Declares a list screen that receives GoddessEntry items, or a failure code and message, in reply
 * to one loadItems call that takes LikeStats.
 */
package profile;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.LikeStats;
import app.model2.GoddessEntry;

public class ItemsContract {

    public interface ItemsView extends PresenterView<ItemsPresenterApi> {
        public void showItems(List<GoddessEntry> param);

        public void onItemsFailed(int code, String msg);
    }

    public interface ItemsPresenterApi extends Presenter {
        public void loadItems(LikeStats param);
    }
}
