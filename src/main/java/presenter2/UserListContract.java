/*
 * Contract with three request-and-response pairs: availability for an AccountInfo, bounds for a
 * request DetailInfo, and order creation for a CreateOrderRequest. Two success callbacks receive
 * the original request alongside the result. Every failure callback gets only an error code. The
 * request DetailInfo is imported, while the model DetailInfo is written out in full.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

public class UserListContract {

    public interface UserListPresenter extends Presenter {
        void loadUserList(AccountInfo accountInfo);

        void loadRecords(DetailInfo detailInfo);

        void loadUserDetail(CreateOrderRequest createOrderRequest);
    }


    public interface UserListView extends PresenterView<UserListPresenter> {
        void showUserList(AvailabilityInfo userList, AccountInfo accountInfo);

        void onDetailLoadFailed(int errCode);

        void showRecords(Bounds detailInfo);

        void onListLoadFailed(int errCode);

        void showUserDetail(app.model2.DetailInfo detailInfo, CreateOrderRequest createOrderRequest);

        void onActionFailed(int errCode);
    }
}
