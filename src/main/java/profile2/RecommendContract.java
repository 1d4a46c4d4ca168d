/*
 * Declares the recommend screen contract: a paged list of profiles, a profile detail paired with
 * the profile it was loaded for, and a ranked list of country items. Failure is split into list,
 * search and general callbacks, each carrying the code and message.
 */
package profile2;

import java.util.List;

import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class RecommendContract {

    public interface View2 extends PresenterView<Presenter> {
        void showPage(List<Profile> users, boolean append);
        void showRecommend(Section userInfoBean,Profile user);
        void showRecommendList(List<CountryItem> countryItems, boolean refresh);
        void onListFailed(int code, String msg);
        void onSearchFailed(int code, String msg);
        void onFailed(int code, String msg);

        void showLoading();
        void hideLoading();
    }

    /**
     * loadPage may fall back to loadRecommend, so both list kinds can be requested through one
     * entry point.
     */
    public interface Presenter extends app.base.Presenter {
        void loadPage(ProfileDetails param,boolean append);
        void loadDetail( TimestampedInfo timestampedInfo,Profile user);
        void loadRecommend( boolean refresh);
    }
}
