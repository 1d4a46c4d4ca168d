/*
 * Declares a presenter that loads entries for a LikeStats query, and a view that receives the list
 * or an error code and message.
 */
package app.presenter5;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.LikeStats;
import app.model2.GoddessEntry;

public class ItemContract {

    public interface ItemPresenter extends Presenter {
        void loadItems(LikeStats stats);
    }

    public interface ItemView extends PresenterView<ItemPresenter> {
        void showItems(List<GoddessEntry> data);
        void showItemError(int code, String msg);
    }
}
