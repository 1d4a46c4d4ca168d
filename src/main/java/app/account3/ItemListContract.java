/*
 * Declares the view and presenter for a list of Participant items, where the isRefresh flag given
 * to loadItems is handed back to showItems.
 */
package app.account3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Participant;
import app.request.IntValue;

public class ItemListContract {
    public interface ItemListView extends PresenterView<ItemListPresenter> {
        void showItems(List<Participant> users, boolean isRefresh);
        void showItemsError();
    }

    public interface ItemListPresenter extends Presenter {
        void loadItems(IntValue intValue, boolean isRefresh);
    }
}
