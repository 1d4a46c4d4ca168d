/*
 * Pairs a list presenter with its view: the presenter starts the popular and paged loads, and the
 * view receives each result list or an error code and message.
 */
package app.rank.mvp;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model.UserProfile;
import app.model2.Credentials;

public class ListContracts {

    public interface ListPresenter extends Presenter {

        void loadPopular();

        void loadNextPage(int page, int size);
    }


    public interface ListView extends PresenterView<ListPresenter> {

        void onNextPageError(int code, String msg);

        void onFirstPageError(int code, String msg);

        void onPopularLoaded(List<Credentials> list);

        void onNextPageLoaded(List<UserProfile> list);
    }
}
