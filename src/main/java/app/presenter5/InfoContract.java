/*
 * Declares the presenter and view pair for an info screen. The presenter saves a contact lookup,
 * loads a list for a language and loads user info. The view has separate switches for the loading,
 * progress, content, empty, no-data and result states, plus the data callbacks.
 */
package app.presenter5;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Request;
import app.model2.Timestamp;
import app.request.ScoredItem;

public class InfoContract {

    public interface InfoPresenter extends Presenter {

        void saveContact(ScoredItem item, String text);

        void loadProfile(String lang, boolean append);

        void loadUserInfo();
    }

    public interface InfoView extends PresenterView<InfoPresenter> {

        void showLoading();

        void hideProgress();

        void hideLoading();

        void showUserInfo(Timestamp data);

        void showNetworkError();

        void showEmptyView();

        void showNoData();

        void showResultList();

        void showContent();

        void showContactDetail(Request detail, ScoredItem item);

        void showListData(List<CountryItem> list, boolean isLoadMore);
    }
}
