/*
 * Drives a profile screen: loadInfo reads a Timestamp through NetworkClientProvider, while
 * loadSearch and loadList use the shared MainApiRepository. Both list loads treat null or
 * zero-size data as the empty state and switch to content only when at least one entry arrives.
 * Failures never pass the error code or message to the view; each failure path calls hideLoading.
 */
package profile3;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.Timestamp;
import app.net3.ApiCallback;
import app.net3.NetworkClientProvider;
import app.api10.MainApiRepository;
import app.request.LanguageBody;
import app.request.ScoredItem;

public class ProfilePresenterImpl extends BasePresenter<ProfileContract.ProfileView>
        implements ProfileContract.ProfilePresenter {

    public ProfilePresenterImpl(ProfileContract.ProfileView view) {
        super(view);
    }

    @Override
    public void loadInfo() {
        addDisposable(NetworkClientProvider.getInstance().loadConfig()
                .subscribeWith(new ApiCallback<ApiResponse<Timestamp>>() {
                    @Override
                    public void onSuccess(ApiResponse<Timestamp> result) {
                        view.showInfo(result.data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        // A config failure only hides loading; showInfo is not called and the view
                        // gets no error detail.
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loadSearch(ScoredItem action, String tag) {
        addDisposable(MainApiRepository.getInstance().fetchRelations(action)
                .subscribeWith(new ApiCallback<ApiResponse<List<Message2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Message2>> result) {
                        // 判断返回数据不为空
                        if (result.data != null && result.data.size() > 0) {
                            view.showContent();
                            // 显示关联数据
                            Request info = new Request();
                            info.action = tag;
                            info.items = result.data;
                            view.showSearchResult(info, action);
                        } else {
                            // Null and zero-size data both end here; for example, data of [] shows
                            // the empty state without clearing earlier results.
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        // Unlike an empty result, which only calls showEmpty, a failed search
                        // hides loading and then empties both the selection and the list.
                        view.hideLoading();
                        // 清理数据
                        view.clearSelection();
                        view.clearList();
                    }
                }));
    }

    @Override
    public void loadList(String country, boolean isRefresh) {
        // The country string becomes the LanguageBody value, the same request type
        // InfoPresenterImpl builds from the device language.
        addDisposable(MainApiRepository.getInstance().fetchRankUsers(new LanguageBody(country))
                .subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> result) {
                        // 判断返回数据不为空
                        if (result.data != null && result.data.size() > 0) {
                            view.showContent();
                            view.showList(result.data, isRefresh);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        // A failed list load keeps whatever rows are already shown; only loading
                        // is hidden.
                        view.hideLoading();
                    }
                }));
    }
}
