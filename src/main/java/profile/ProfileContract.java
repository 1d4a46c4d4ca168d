/*
 * Declares a profile screen fed by three presenter calls: items for a string key with a refresh
 * flag, detail messages for a scored item, and categories as a Timestamp. The view has separate
 * success, empty and failure callbacks, and a single failed request may trigger several of them
 * together.
 */
package profile;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.ScoredItem;

public class ProfileContract {

    public interface ProfileView extends PresenterView<ProfilePresenterApi> {
        public void showItems(List<CountryItem> param, boolean refresh);

        public void showDetail(Request param, ScoredItem item);

        public void showEmpty();

        public void showLoading();

        public void hideLoading();

        public void onRequestError();

        public void showCategories(Timestamp param);

        public void onLoadSucceeded();

        public void onLoadFailed();

        public void onItemsLoadFailed();

        public void onDetailLoadFailed();
    }

    public interface ProfilePresenterApi extends Presenter {
        public void loadItems(String param, boolean refresh);

        public void loadDetail(ScoredItem item, String point);

        public void loadCategories();
    }
}
