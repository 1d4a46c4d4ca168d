/*
 * Declares the view and presenter pair for an apply screen. ApplyPresenterApi starts member
 * loading, apply submission and review, and ApplyView receives the results, errors and
 * loading-state changes. The reload flag given to a presenter method comes back in showMembers or
 * showList, so the view knows which kind of request produced the list.
 */
package app.presenter4;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class ApplyContract {

    public interface ApplyView extends PresenterView<ApplyPresenterApi> {

        void showLoadError(int errorCode, String message);
        void showMessage(int errorCode, String message);

        void showApplyResult(Section section, Profile item);

        void showMembers(List<CountryItem> items, boolean reload);

        void hideLoading();

        void showToast(int errorCode, String message);

        void showLoading();

        void showList(List<Profile> items, boolean reload);
    }

    public interface ApplyPresenterApi extends Presenter {

        void loadMembers(boolean reload);

        void submitApply(ProfileDetails profile, boolean reload);

        void submitReview(TimestampedInfo profile, Profile item);
    }
}
