/*
 * Declares the detail screen's list, sub-list and update callbacks alongside the three presenter
 * calls that feed them. loadAll fills the main list, loadSub fills a list of profiles for a named
 * selection, and updateDetail fetches a section for one profile. The refresh flag passed to the
 * loads is echoed back to the view with the results.
 */
package profile;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class DetailContract {

    public interface DetailView extends PresenterView<DetailPresenterApi> {
        public void showListResult(List<CountryItem> param, boolean refresh);

        public void onListFailed(int code, String msg);

        public void showSubList(List<Profile> param, boolean refresh);

        public void onFetchFailed(int code, String msg);

        public void showLoading();

        public void hideLoading();

        public void showUpdated(Section section, Profile profile);

        public void onUpdateFailed(int code, String msg);
    }

    public interface DetailPresenterApi extends Presenter {
        public void loadAll(boolean refresh);

        public void loadSub(ProfileDetails param, boolean refresh);

        public void updateDetail(TimestampedInfo param, Profile profile);
    }
}
