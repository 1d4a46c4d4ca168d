package app.presenter5;

import java.util.List;

import app.api.MainApi;
import app.api.SearchApi;
import app.base.BasePresenter;
import app.core.DensityUtil;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.net3.ApiCallback;
import app.presenter5.DetailContract.DetailPresenter;
import app.presenter5.DetailContract.DetailView;
import app.request.LanguageBody;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class DetailPresenterImpl extends BasePresenter<DetailView> implements DetailPresenter {

    public DetailPresenterImpl(DetailView view) {
        super(view);
    }

    @Override
    public void loadContacts(boolean isRefresh) {
        addDisposable(MainApi.getInstance().fetchProfile(new LanguageBody(DensityUtil.getLanguage()))
                .subscribe(new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> data) {
                        view.showContacts(data.data, isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Both views are told on a refresh failure, so a refresh gets the code
                        // error and the failure view in that order.
                        view.showCodeError(code, msg);
                        if (isRefresh) {
                            view.showFailure(code, msg);
                        }
                    }
                }));
    }

    @Override
    public void searchContacts(ProfileDetails info, boolean isRefresh) {
        // without a name to search for, reload the full list instead
        if (info.name == null) {
            // This always reloads as a refresh, whatever flag the caller passed.
            loadContacts(true);
            return;
        }
        addDisposable(SearchApi.getInstance().contacts().search(info)
                .subscribe(new ApiCallback<ApiResponse<List<Profile>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Profile>> response) {
                        view.showSearchResult(response.data, isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showFailure(code, msg);
                    }
                }));
    }

    /**
     * The profile is not sent to the server; it is only passed back to the view alongside the
     * fetched section.
     */
    @Override
    public void loadDetail(TimestampedInfo info, Profile profile) {
        addDisposable(SearchApi.getInstance().contacts().detail(info)
                .subscribe(new ApiCallback<ApiResponse<Section>>() {
                    @Override
                    public void onSuccess(ApiResponse<Section> profileApiResponse) {
                        view.showDetail(profileApiResponse.data, profile);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError(code, msg);
                    }
                }));
    }
}
