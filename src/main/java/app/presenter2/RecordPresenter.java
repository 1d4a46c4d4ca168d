/*
 * Drives the record screen from two services. Country records come from the content API using the
 * language from DensityUtil, while profile pages and section details come from the record service.
 * loadRecordsFor falls back to loadRecords when no user id is given.
 */
package app.presenter2;

import java.util.List;

import app.base.BasePresenter;
import app.core.DensityUtil;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.LanguageBody;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;
import api.ContentApi;
import api.RecordApi;
import network.ApiCallback;

public class RecordPresenter extends BasePresenter<RecordContract.RecordView> implements RecordContract.RecordPresenterApi {

    public RecordPresenter(RecordContract.RecordView view) {
        super(view);
    }

    @Override
    public void loadRecords(boolean refresh) {

        addDisposable(ContentApi.getInstance().fetchCountries(new LanguageBody(DensityUtil.getLanguage())).subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
            @Override
            public void onError(int code, String msg) {
                // Every failure reports a network error. A refresh failure also calls
                // showRefreshError, so it triggers both callbacks.
                view.showNetworkError(code, msg);
                if (refresh) {
                    view.showRefreshError(code, msg);
                }
            }

            @Override
            public void onSuccess(ApiResponse<List<CountryItem>> response) {
                // The refresh flag is forwarded as the view's append argument.
                view.showRecords(response.data, refresh);
            }
        }));
    }

    @Override
    public void loadRecordsFor(ProfileDetails entry, boolean isRefresh) {

        // Without a user id, fall back to reloading the default records
        if (entry.userId == null) {

            // entry must be non-null. The fallback always passes true, so the view receives the
            // default records with append set to true, whatever isRefresh was.
            loadRecords(true);
            return;
        }

        addDisposable(RecordApi.getInstance().getService().fetchProfiles(entry).subscribeWith(new ApiCallback<ApiResponse<List<Profile>>>() {
            @Override
            public void onError(int code, String msg) {
                // A profile page failure only reaches showRefreshError, even when isRefresh is
                // false.
                view.showRefreshError(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse<List<Profile>> response) {
                view.showPageRecords(response.data, isRefresh);
            }
        }));
    }

    @Override
    public void loadRecordDetail(TimestampedInfo entry, Profile info) {

        addDisposable(RecordApi.getInstance().getService().fetchSection(entry).subscribeWith(new ApiCallback<ApiResponse<Section>>() {
            @Override
            public void onError(int code, String msg) {
                view.showLoadError(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse<Section> response) {
                // info is captured from the caller and returned with the fetched section, so the
                // view gets both together.
                view.showDetail(response.data, info);
            }
        }));
    }
}
