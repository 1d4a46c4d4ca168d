/*
 * Declares three independent loads for a profile-detail screen. Each success callback gets the
 * payload, and the profile and status callbacks also get the request object that produced it. Each
 * error callback gets only the code.
 */
package presenter;

import app.base.PresenterView;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailInfo;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;

public class ProfileDetailContract {

    public interface View extends PresenterView<Presenter> {
        void showProfile(DetailInfo user, CreateOrderRequest info);
        void onProfileError(int errCode);
        void showStatus(AvailabilityInfo status, AccountInfo user);
        void onStatusError(int errCode);
        void showRecords(Bounds records);
        void onRecordsError(int errCode);
    }

    public interface Presenter extends app.base.Presenter {
        void loadProfile(CreateOrderRequest info);
        void loadStatus(AccountInfo user);
        /**
         * Records take the request-side DetailInfo, not the model DetailInfo used by showProfile.
         */
        void loadRecords(app.request.DetailInfo info);
    }
}
