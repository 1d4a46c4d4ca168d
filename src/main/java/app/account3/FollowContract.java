/*
 * Declares the view and presenter for FollowPresenterImpl. Each of the three presenter requests
 * pairs with a show method and an error method on FollowView, and the error method takes the
 * server code.
 */
package app.account3;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

public class FollowContract {
    public interface FollowView<P> extends PresenterView<P> {

        void showPageError(int code);

        void showRelationError(int code);

        void showRelation(AvailabilityInfo relation, AccountInfo info);

        void showRemarkError(int code);

        void showPageInfo(Bounds info);

        /**
         * This DetailInfo is the app.model2 type, not the imported app.request.DetailInfo that
         * loadPageInfo takes.
         */
        void showRemark(app.model2.DetailInfo remark, CreateOrderRequest info);
    }

    public interface FollowPresenter extends Presenter {
        void loadPageInfo(DetailInfo id);
        void setRemark(CreateOrderRequest remarkBody, String note);
        void setRelation(AccountInfo accountBody, String id);
    }
}
