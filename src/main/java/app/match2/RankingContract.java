/*
 * Pairs the ranking view and presenter: the presenter loads a tag list and pages of user profiles,
 * and the view has separate success and error callbacks for each, so a failed tag load is never
 * reported as a user error.
 */
package app.match2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model.UserProfile;

import app.model2.Credentials;

/**
 * MVP Contract - Ranking (排行榜)
 */
public class RankingContract {

    public interface RankingView extends PresenterView<RankingPresenter> {
        void showUsers(List<UserProfile> users);
        void showTagError(int code, String message);
        void showUserError(int code, String message);
        void showTags(List<Credentials> tags);
    }

    public interface RankingPresenter extends Presenter {
        void loadTags();
        void loadUsers(int page, int pageSize);
    }
}
