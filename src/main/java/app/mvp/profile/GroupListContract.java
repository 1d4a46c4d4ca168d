/*
 * Declares the group list contract. The presenter loads group pages, loads member pages for a
 * ProfileDetails, and updates one group from a TimestampedInfo. The view receives each list
 * together with the caller's more flag, and has separate callbacks for load, request and update
 * failures.
 */
package app.mvp.profile;

import java.util.List;

import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class GroupListContract {

    public interface View2 extends PresenterView<Presenter> {
        void showLoading();
        void hideLoading();

        void onGroupsLoaded(List<CountryItem> list, boolean more);
        void onLoadFailed(int code, String msg);

        void onMembersLoaded(List<Profile> list, boolean more);

        void onRequestFailed(int code, String msg);
        void onUpdateFailed(int code, String msg);

        /**
         * profile is the same Profile the caller passed to updateGroup, returned unchanged next to
         * the fetched Section.
         */
        void onUpdateSuccess(Section result, Profile profile);
    }

    public interface Presenter extends app.base.Presenter {
        void loadGroups(boolean more);
        void loadMembers(ProfileDetails details, boolean more);
        void updateGroup(TimestampedInfo info, Profile member);
    }
}
