/*
 * Declares a presenter with three loads: a Timestamp config, a search by ScoredItem and tag, and a
 * CountryItem list by country and refresh flag. Its view receives each result plus state callbacks
 * for loading, content, empty, network error, finished refresh, and clearing the list or
 * selection.
 */
package profile3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.ScoredItem;

public class ProfileContract {

    public interface ProfilePresenter extends Presenter {

        void loadInfo();

        void loadSearch(ScoredItem action, String tag);

        void loadList(String country, boolean isRefresh);
    }

    public interface ProfileView extends PresenterView<ProfilePresenter> {

        void showInfo(Timestamp info);

        void showSearchResult(Request info, ScoredItem action);

        void showList(List<CountryItem> dataList, boolean isRefresh);

        void clearList();

        void clearSelection();

        void showLoading();

        void showContent();

        void showEmpty();

        void showNetworkError();

        void finishRefresh();

        void hideLoading();
    }
}
