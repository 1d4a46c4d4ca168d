/*
 * Loads three kinds of data for the recommend screen. loadRecommend fetches ranked users for the
 * current language, loadPage fetches a page of shared profiles, and loadDetail fetches details for
 * one profile. Each passes its response data straight to the view. When the page parameters have
 * no name, loadPage falls back to loadRecommend with refresh set.
 */
package profile2;

import java.util.List;

import app.api10.MainApiRepository;
import app.api10.ShareApiRepository;
import app.base.BasePresenter;
import app.core.DensityUtil;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.LanguageBody;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class RecommendPresenter extends BasePresenter<RecommendContract.View2> implements RecommendContract.Presenter {
    public RecommendPresenter(RecommendContract.View2 view) {
        super(view);
    }

    @Override
    public void loadRecommend(boolean refresh) {
        // The language from DensityUtil is wrapped in a LanguageBody as the request body.
        addDisposable(MainApiRepository.getInstance().fetchRankUsers(new LanguageBody(DensityUtil.getLanguage()))
                .subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        // onFailed is always called; onListFailed is added only on a refresh. A
                        // failed refresh therefore reports twice, and any other failure reports
                        // once.
                        view.onFailed(code, msg);
                        if (refresh) {
                            view.onListFailed(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> baseResponse) {
                        view.showRecommendList(baseResponse.data, refresh);
                    }
                }));
    }

    @Override
    public void loadPage(ProfileDetails param, boolean append) {
        // A null name skips the share list and loads the ranking instead, with refresh true
        // whatever append was. An empty but non-null name still goes to the share list, and a null
        // param would throw.
        if (param.name == null) {
            loadRecommend( true);
            return;
        }
        addDisposable(ShareApiRepository.getInstance().getApi().fetchShareList(param)
                .subscribeWith(new ApiCallback<ApiResponse<List<Profile>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        view.onListFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Profile>> baseResponse) {
                        // append is passed back unchanged from the caller.
                        view.showPage(baseResponse.data, append);
                    }
                }));
    }

    @Override
    public void loadDetail(TimestampedInfo timestampedInfo, Profile user) {
        addDisposable(ShareApiRepository.getInstance().getApi().fetchShareInfo( timestampedInfo)
                .subscribeWith(new ApiCallback<ApiResponse<Section>>() {
                    @Override
                    public void onError(int code, String msg) {
                        view.onSearchFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Section> userInfoBeanBaseResponse) {
                        // The profile passed in is returned with the detail, tying the response to
                        // the profile it was requested for.
                        view.showRecommend( userInfoBeanBaseResponse.data,user);
                    }
                }));
    }
}
