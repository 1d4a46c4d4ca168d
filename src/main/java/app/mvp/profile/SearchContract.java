/*
 * Declares the search contract. The presenter searches by keyword, loads posts for a ScoredItem
 * with an action label, and loads a Timestamp info record. The view has content, empty and failure
 * states. onSearchResult receives both the Request that was built and the item that was queried.
 */
package app.mvp.profile;

import java.util.List;

import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.ScoredItem;

public class SearchContract {

    public interface View2 extends PresenterView<Presenter> {

        void showLoading();
        void hideLoading();

        void onSearchFailed();
        void onSearchComplete();

        void showContent();
        void onRequestFailed();

        void onEmptyResult();

        void onListFailed();
        void onListLoaded(List<CountryItem> list, boolean more);

        void onInfoLoaded(Timestamp timestamp);
        void onSearchResult(Request result, ScoredItem item);
    }

    public interface Presenter extends app.base.Presenter {
        void search(final String keyword, final boolean more);
        void loadGroup(ScoredItem item, String action);
        void loadInfo();
    }

}
