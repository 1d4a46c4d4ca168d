/*
 * Declares a presenter with three loads: a CountryItem list with a refresh flag, a Profile list
 * from a ProfileDetails request, and a Section fetched with a TimestampedInfo request and shown
 * with a caller-supplied Profile. The view has matching show methods that echo the flag, plus
 * error, loading and empty-state callbacks.
 */
package profile3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Profile;
import app.model2.Section;
import app.model2.CountryItem;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class InfoContract {

    public interface InfoPresenter extends Presenter {

        void loadVideos(boolean isRefresh);

        void loadFollowers(ProfileDetails request, boolean isRefresh);

        void updateProfile(TimestampedInfo request, Profile userInfo);
    }

    public interface InfoView extends PresenterView<InfoPresenter> {

        void showError(int errorCode, String errMsg);

        void showLoading();

        void showProfile(Section profile, Profile userInfo);

        void onUpdateFailed(int errorCode, String errMsg);

        void showVideos(List<CountryItem> dataList, boolean isRefresh);

        void showFollowers(List<Profile> dataList, boolean isRefresh);

        void showNoVideos();

        void onVideosFailed(int errorCode, String errMsg);
    }
}
