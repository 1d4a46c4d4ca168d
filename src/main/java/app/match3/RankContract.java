/*
 * Contract for a ranking screen with two independent loads: a list of Credentials groups and a
 * page of UserProfile entries. Each has its own success and error callback on the view, so one
 * failing does not affect the other.
 */
package app.match3;

import app.base.Presenter;
import app.base.PresenterView;
import app.model.UserProfile;
import app.model2.Credentials;

import java.util.List;

public class RankContract {
    public interface RankPresenter extends Presenter {
        void loadRankList();
        void loadRanking(int pageNumber, int pageSize);
    }

    public interface RankView extends PresenterView<RankPresenter> {
        void showRanking(List<UserProfile> data);
        void onRankingError(int code, String message);
        void showRankList(List<Credentials> data);
        void onRankListError(int code, String message);
    }
}
