/*
 * Declares the list screen's view and presenter. The presenter runs a keyword search, a group load
 * that carries a title, and a banner load. The view receives lists, a titled result, a banner
 * detail, and empty, error, content and loading states.
 */
package profile2;

import java.util.List;

import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.ScoredItem;

public class ListContract {

    public interface View2 extends PresenterView<Presenter> {
        void showList( List<CountryItem> countryItems, boolean refresh);
        void showSearchResult(Request items,ScoredItem item);

        void showDetail( Timestamp match);
        void onEmpty();
        void onLoadFailed();
        void onRequestFailed();
        void onError();
        void showEmpty();

        void showContent();


        void showLoading();
        void hideLoading();

    }

    public interface Presenter extends app.base.Presenter {
        void search(String keyword,boolean refresh);
        /**
         * mTitle is attached to the result the view receives for this group.
         */
        void loadByGroup( ScoredItem params,String mTitle);
        void loadBanner();
    }
}
