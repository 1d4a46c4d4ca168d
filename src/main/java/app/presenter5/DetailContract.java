/*
 * Declares the presenter and view pair for a detail screen. The presenter loads a contact list,
 * searches contacts and loads one detail. The view gets loading toggles, list, search and detail
 * results, and three error callbacks that each carry a code and a message.
 */
package app.presenter5;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class DetailContract {

    public interface DetailPresenter extends Presenter {

        void loadContacts(boolean isRefresh);

        void searchContacts(ProfileDetails info, boolean append);

        void loadDetail(TimestampedInfo info, Profile base);
    }

    public interface DetailView extends PresenterView<DetailPresenter> {

        void showLoading();

        void hideLoading();

        void showContacts(List<CountryItem> data, boolean isRefresh);

        void showCodeError(int code, String msg);

        void showFailure(int code, String msg);

        void showDetail(Section data, Profile profile);

        void showSearchResult(List<Profile> data, boolean isRefresh);

        void showError(int code, String msg);
    }
}
