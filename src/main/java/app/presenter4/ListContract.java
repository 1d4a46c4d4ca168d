/*
 * Declares the home list screen's view and presenter. The presenter loads country items for a
 * language, detail messages for a scored item, and a timestamp. The view switches between loading,
 * content and empty states and receives each result. showDetail gets a Request built from the
 * fetched messages, together with the ScoredItem that asked for them.
 */
package app.presenter4;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.ScoredItem;

public class ListContract {

    public interface HomeView extends PresenterView<HomePresenter> {

        void showDetail(Request request, ScoredItem scoredItem);

        void showInfo(Timestamp timestamp);

        void showError();

        void hideDialog();

        void showEmptyView();

        void showEmpty();

        void hideContent();

        void showLoading();

        void hideLoading();

        void showContent();

        void showList(List<CountryItem> items, boolean reload);
    }

    public interface HomePresenter extends Presenter {

        void loadItems(String language, boolean reload);

        void loadDetail(ScoredItem scoredItem, String action);

        void loadData();
    }
}
