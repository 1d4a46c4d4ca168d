/*
 * Implements the apply screen's presenter. Each method starts one repository request, registers
 * its subscription with addDisposable, and forwards the outcome to the view. loadMembers fetches
 * rank users for the device language. submitApply either falls back to that same member load or
 * fetches a share list. submitReview fetches share info and returns it alongside the Profile it
 * was called with.
 */
package app.presenter4;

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
import app.request.LanguageBody;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class ApplyPresenter extends BasePresenter<ApplyContract.ApplyView> implements ApplyContract.ApplyPresenterApi {

    public ApplyPresenter(ApplyContract.ApplyView view) {
        super(view);
    }

    @Override
    public void loadMembers(boolean reload) {
        addDisposable( MainApiRepository.getInstance().fetchRankUsers(new LanguageBody(DensityUtil.getLanguage())).
                subscribeWith(new ApiCallback<ApiResponse<List<CountryItem>>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // Every error is toasted; on a reload, showMessage is called as well, so
                        // the view gets both.
                        ApplyPresenter.this.view.showToast(errorCode, message);
                        if(reload){
                            view.showMessage(errorCode, message);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<CountryItem>> apiResponse) {
                        view.showMembers(apiResponse.data, reload);
                    }

                }));
    }

    @Override
    public void submitApply(ProfileDetails submission, boolean reload) {
        // Without a country the member list is loaded instead
        if(submission.name == null) {
            // This branch always passes reload as true, whatever the caller's flag, and the
            // submission itself is not sent anywhere.
            loadMembers(true);
        } else {
            addDisposable(ShareApiRepository.getInstance().getApi().fetchShareList(submission)
                    .subscribeWith(new ApiCallback<ApiResponse<List<Profile>>>() {
                        @Override
                        public void onError(int errorCode, String message) {
                            view.showMessage(errorCode, message);
                        }

                        @Override
                        public void onSuccess(ApiResponse<List<Profile>> apiResponse) {
                            // The caller's reload flag is handed back unchanged with the fetched
                            // list.
                            view.showList(apiResponse.data, reload);
                        }
                    }));
        }
    }

    @Override
    public void submitReview(TimestampedInfo submission, Profile item) {
        addDisposable( ShareApiRepository.getInstance().getApi().fetchShareInfo(submission).subscribeWith(new ApiCallback<ApiResponse<Section>>() {
            @Override
            public void onError(int errorCode, String message) {
                ApplyPresenter.this.view.showLoadError(errorCode, message);
            }

            @Override
            public void onSuccess(ApiResponse<Section> apiResponse) {
                // The item is not part of the request; it is only paired with the returned section
                // so the view knows which profile the result belongs to.
                view.showApplyResult(apiResponse.data, item);
            }

        }));
    }
}
