/*
 * Contract for a screen that lists countries, shows group messages and shows user info. The view
 * exposes separate toggles for empty, no-data, content, error and loading states, and the
 * presenter combines them.
 */
package app.presenter2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Timestamp;
import app.model2.CountryItem;
import app.model2.Request;
import app.request.ScoredItem;

public class ProfileContract {

    public interface ProfileView extends PresenterView<ProfilePresenterApi> {

        /**
         * The presenter passes the caller's append flag through unchanged.
         */
        void showList(List<CountryItem> list, boolean append);
        void showEmpty();
        void hideEmpty();
        void showNoData();
        void showContent();
        void hideContent();
        void showError();
        void showLoading();
        void hideLoading();
        void showUserInfo(Timestamp response);

        /**
         * entry carries the group name and its messages, and groupType is the request that
         * produced them.
         */
        void showGroupDetail(Request entry, ScoredItem groupType);
    }

    public interface ProfilePresenterApi extends Presenter {
        void loadProfile(String name, boolean append);
        void loadGroupInfo(ScoredItem group, String groupName);
        void loadUserInfo();
    }
}
