/*
 * Defines the view and presenter interfaces for adding, removing and loading attention details.
 * Each of the three presenter requests has a matching success method on the view and a failure
 * method that receives only the numeric error code. The add and remove successes also get back the
 * request they answered.
 */
package app.presenter6;

import app.base.PresenterView;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.CreateOrderResult;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

/**
 * Attention contract.
 */

public class AttentionContract {
    public interface View2 extends PresenterView<Presenter> {
        void showAddedAttention(app.model2.DetailInfo result, CreateOrderRequest request);
        void onAddFailed(int code);

        void showRemovedAttention(AvailabilityInfo availabilityInfo, AccountInfo infoRequest);
        void onRemoveFailed(int code);

        void showAttentionDetail(Bounds response);
        void onAttentionDetailFailed(int code);
    }

    public interface Presenter extends app.base.Presenter {
        void addAttention(CreateOrderRequest request);
        void removeAttention(AccountInfo infoRequest);
        void loadAttentionDetail(DetailInfo profile);
    }
}
