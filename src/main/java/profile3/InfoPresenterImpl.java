/*
 * Feeds an info screen from two repositories: MainApiRepository for the CountryItem list, and
 * ShareApiRepository for the Profile list and the Section detail. The presenter keeps no fields of
 * its own. The refresh flag and Profile argument travel unchanged through the anonymous callbacks
 * that capture them.
 */
package profile3;

import java.util.List;

import app.base.BasePresenter;
import app.core.DensityUtil;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.net3.ApiCallback;
import app.api10.MainApiRepository;
import app.api10.ShareApiRepository;
import app.request.LanguageBody;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class InfoPresenterImpl extends BasePresenter<InfoContract.InfoView>
        implements InfoContract.InfoPresenter {

    public InfoPresenterImpl(InfoContract.InfoView view) {
        super(view);
    }

    @Override
    public void loadFollowers(ProfileDetails request, boolean isRefresh) {
        // A null name switches to loadVideos with isRefresh forced to true, ignoring the caller's
        // flag and the rest of the request. The result then arrives through showVideos, not
        // showFollowers.
        if (request.name == null) {
            loadVideos(true);
        } else {
            addDisposable(ShareApiRepository.getInstance().getApi()
                    .fetchShareList(request).subscribeWith(new ApiCallback<ApiResponse<List<Profile>>>() {
                @Override
                public void onSuccess(ApiResponse<List<Profile>> result) {
                    view.showFollowers(result.data, isRefresh);
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                    // This failure uses the general showError rather than a list-specific
                    // callback.
                    view.showError(errorCode, errMsg);
                }
            }));
        }
    }

    @Override
    public void loadVideos(boolean isRefresh) {
        // 获取国家列表
        String language = DensityUtil.getLanguage();
        addDisposable(MainApiRepository.getInstance().fetchRankUsers(new LanguageBody(language)).subscribeWith(
                new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> result) {
                        view.showVideos(result.data, isRefresh);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onVideosFailed(errorCode, errMsg);
                        // isRefresh true fires both onVideosFailed and showError; false fires only
                        // onVideosFailed.
                        if (isRefresh)
                            view.showError(errorCode, errMsg);
                    }
                }
        ));
    }

    @Override
    public void updateProfile(TimestampedInfo request, Profile userInfo) {
        addDisposable(ShareApiRepository.getInstance().getApi()
                .fetchShareInfo(request).subscribeWith(new ApiCallback<ApiResponse<Section>>() {
                    @Override
                    public void onSuccess(ApiResponse<Section> result) {
                        // userInfo is never sent to the server; it is returned alongside the
                        // fetched Section.
                        view.showProfile(result.data, userInfo);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onUpdateFailed(errorCode, errMsg);
                    }
                }));
    }
}
