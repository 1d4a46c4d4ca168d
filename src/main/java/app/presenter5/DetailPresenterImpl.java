/*
 * Fetches a ranked list, a filtered share list and share details over the network, and passes each
 * result or error to the view. Each request gets an ApiCallback and is registered with the base
 * presenter through addDisposable. The view is called from the callback's onSuccess or onError.
 */
package app.presenter5;

import java.util.List;

import app.api10.MainApiRepository;
import app.api10.ShareApiRepository;
import app.base.BasePresenter;
import app.core.DensityUtil;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.net3.ApiCallback;
import profile.DetailContract.DetailPresenterApi;
import profile.DetailContract.DetailView;
import app.request.LanguageBody;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class DetailPresenterImpl extends BasePresenter<DetailView> implements DetailPresenterApi {

    public DetailPresenterImpl(DetailView view) {
        super(view);
    }

    /**
     * Sends the language reported by DensityUtil. A failure always reaches onListFailed, and
     * onFetchFailed as well only on a refresh, so a refresh that fails with code 500 calls both.
     */
    @Override
    public void loadAll(boolean isRefresh) {
        addDisposable(MainApiRepository.getInstance().fetchRankUsers(new LanguageBody(DensityUtil.getLanguage()))
                .subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> data) {
                        view.showListResult(data.data, isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onListFailed(code, msg);
                        if (isRefresh) {
                            view.onFetchFailed(code, msg);
                        }
                    }
                }));
    }

    /**
     * With a null name the isRefresh argument is ignored and loadAll always runs as a refresh; for
     * example, a null name with false still calls loadAll(true). Errors here go only to
     * onFetchFailed.
     */
    @Override
    public void loadSub(ProfileDetails info, boolean isRefresh) {
        // without a name to search for, reload the full list instead
        if (info.name == null) {
            loadAll(true);
            return;
        }
        addDisposable(ShareApiRepository.getInstance().getApi().fetchShareList(info)
                .subscribeWith(new ApiCallback<ApiResponse<List<Profile>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Profile>> response) {
                        view.showSubList(response.data, isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onFetchFailed(code, msg);
                    }
                }));
    }

    /**
     * The given profile is not sent with the request; it goes back unchanged to showUpdated
     * together with the fetched section.
     */
    @Override
    public void updateDetail(TimestampedInfo info, Profile profile) {
        addDisposable(ShareApiRepository.getInstance().getApi().fetchShareInfo(info)
                .subscribeWith(new ApiCallback<ApiResponse<Section>>() {
                    @Override
                    public void onSuccess(ApiResponse<Section> profileApiResponse) {
                        view.showUpdated(profileApiResponse.data, profile);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onUpdateFailed(code, msg);
                    }
                }));
    }
}
