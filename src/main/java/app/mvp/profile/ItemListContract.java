/*
 * Declares the item list contract. The presenter loads GoddessEntry items for a LikeStats value,
 * and the view receives the list or a status code and message.
 */
package app.mvp.profile;

import java.util.List;

import app.base.PresenterView;
import app.model2.GoddessEntry;
import app.request.LikeStats;

public class ItemListContract {

    public interface View2 extends PresenterView<Presenter> {

        void onItemsFailed(int statusCode, String message);
        void onItemsLoaded(List<GoddessEntry> list);

    }

    public interface Presenter extends app.base.Presenter {
        void loadItems(LikeStats gift_id);
    }
}
