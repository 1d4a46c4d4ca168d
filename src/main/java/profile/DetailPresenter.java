/*
 * Loads the detail screen's data from two repositories and forwards each response to the matching
 * view callback. loadAll fetches the ranked list for the device language. loadSub fetches profiles
 * for a named selection and falls back to loadAll otherwise. updateDetail fetches a section and
 * pairs it with the profile it was requested for.
 */
package profile;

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
import app.api10.ShareApiRepository;
import app.api10.MainApiRepository;
import app.net3.ApiCallback;

public class DetailPresenter extends BasePresenter<DetailContract.DetailView> implements DetailContract.DetailPresenterApi {

    public DetailPresenter(DetailContract.DetailView view) {
        super(view);
    }

    @Override
    public void loadAll(final boolean refresh) {
        // The current language is wrapped in a request body so that the list is requested for that
        // language.
        String language = DensityUtil.getLanguage();
        LanguageBody languageBody = new LanguageBody(language);

        addDisposable(MainApiRepository.getInstance().fetchRankUsers(languageBody).subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CountryItem>> response) {
                view.showListResult(response.data, refresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onListFailed(code, msg);
                // A failed refresh also reports through onFetchFailed, so both failure callbacks
                // run; a non-refresh load only triggers onListFailed.
                if (refresh) {
                    view.onFetchFailed(code, msg);
                }
            }
        }));
    }

    @Override
    public void loadSub(final ProfileDetails param, final boolean refresh) {
        // Without a selection, fall back to loading the full list
        if (param.name == null) {
            // The fallback always loads as a refresh, whatever flag the caller passed, so a
            // failure here also reaches onFetchFailed.
            loadAll(true);
        } else {
            addDisposable(ShareApiRepository.getInstance().getApi().fetchShareList(param).subscribeWith(new ApiCallback<ApiResponse<List<Profile>>>() {
                @Override
                public void onSuccess(ApiResponse<List<Profile>> response) {
                    view.showSubList(response.data, refresh);
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onFetchFailed(code, msg);
                }
            }));
        }
    }

    @Override
    public void updateDetail(TimestampedInfo param, final Profile profile) {
        addDisposable(ShareApiRepository.getInstance().getApi().fetchShareInfo(param).subscribeWith(new ApiCallback<ApiResponse<Section>>() {
            @Override
            public void onSuccess(ApiResponse<Section> response) {
                // The profile passed in is handed back unchanged with the fetched section, so the
                // view gets both the profile and its section in one callback.
                view.showUpdated(response.data, profile);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onUpdateFailed(code, msg);
            }
        }));
    }
}
