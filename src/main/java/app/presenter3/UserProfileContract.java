/*
 * Declares the user profile presenter, which loads a detail result for a CreateOrderRequest, a
 * profile for DetailInfo and a relation for AccountInfo. The detail and relation callbacks return
 * the request object together with the result. Each of the three loads has its own failure
 * callback carrying the error code.
 */
package app.presenter3;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailResult;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

public class UserProfileContract {
    public interface UserProfilePresenter extends Presenter {
        void loadDetail(CreateOrderRequest request);
        void loadProfile(DetailInfo detailInfo);
        void loadRelation(AccountInfo accountInfo);
    }

    public interface UserProfileView extends PresenterView<UserProfilePresenter>{
        void showDetail(DetailResult detail, CreateOrderRequest request);
        void showProfile(Bounds profile);
        void showRelation(AvailabilityInfo relation, AccountInfo accountInfo);
        void onDetailFailed(int code);
        void onProfileFailed(int code);
        void onRelationFailed(int code);
    }
}
