/*
 * Fetches groups and channel members for the group list view and refreshes one channel's details.
 * loadGroups requests the recommend list for the device language. loadMembers requests a channel
 * list for the given details, but falls back to loadGroups when details.name is null. updateGroup
 * fetches a Section and returns it together with the caller's Profile. The more flag is never
 * inspected on success; it is only passed through to the view.
 */
package app.mvp.profile;

import java.util.List;

import app.base.BasePresenter;
import app.core.DensityUtil;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.net3.ApiCallback;
import app.network.api2.ChannelApiClient;
import app.network.api2.UserApiClient;
import app.request.LanguageBody;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class GroupListPresenter extends BasePresenter<GroupListContract.View2> implements GroupListContract.Presenter {

    public GroupListPresenter(GroupListContract.View2 view) {
        super(view);
    }

    @Override
    public void loadGroups(final boolean more) {
        // The language is read from DensityUtil.getLanguage each time this runs and is wrapped in
        // a LanguageBody.
        addDisposable(UserApiClient.getInstance().fetchRecommendList(new LanguageBody(DensityUtil.getLanguage())).subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CountryItem>> response) {
                view.onGroupsLoaded(response.data, more);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Every failure raises onRequestFailed, and onLoadFailed is added only when more
                // is true. For example, a failed load with more=true triggers both callbacks,
                // while more=false triggers just the first.
                view.onRequestFailed(code, msg);
                if (more) {
                    view.onLoadFailed(code, msg);
                }
            }
        }));
    }

    @Override
    public void loadMembers(ProfileDetails details, final boolean more) {
        // details must be non-null. With a null name no channel request is made; groups are loaded
        // instead with more forced to true, so the caller's more flag is ignored in that case.
        if (details.name == null) {
            loadGroups(true);
            return;
        }
        addDisposable(ChannelApiClient.getInstance().getApi().getChannelList(details).subscribeWith(new ApiCallback<ApiResponse<List<Profile>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Profile>> response) {
                view.onMembersLoaded(response.data, more);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed member load raises only onLoadFailed, not the onRequestFailed that
                // group loads also raise.
                view.onLoadFailed(code, msg);
            }
        }));
    }

    @Override
    public void updateGroup(TimestampedInfo info, final Profile profile) {
        addDisposable(ChannelApiClient.getInstance().getApi().getChannelDetail(info).subscribeWith(new ApiCallback<ApiResponse<Section>>() {
            @Override
            public void onSuccess(ApiResponse<Section> response) {
                // profile is captured by this callback and returned untouched beside the fetched
                // Section.
                view.onUpdateSuccess(response.data, profile);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onUpdateFailed(code, msg);
            }
        }));
    }
}
