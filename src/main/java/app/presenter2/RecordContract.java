/*
 * Contract for a record screen covering country records, paged profile records for a user, and the
 * section detail of one profile. Each of these has its own error callback.
 */
package app.presenter2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;

public class RecordContract {

    public interface RecordView extends PresenterView<RecordPresenterApi> {

        void showRecords(List<CountryItem> response, boolean append);
        void showDetail(Section section, Profile info);
        void showLoading();
        void hideLoading();
        void showPageRecords(List<Profile> response, boolean append);
        void showLoadError(int code, String msg);
        void showNetworkError(int code, String msg);
        void showRefreshError(int code, String msg);
    }

    public interface RecordPresenterApi extends Presenter {
        /**
         * The presenter treats this flag as a refresh marker and passes it to showRecords as
         * append.
         */
        void loadRecords(boolean append);
        void loadRecordDetail(TimestampedInfo entry, Profile info);
        /**
         * In the presenter, a null userId in entry redirects this call to loadRecords(true).
         */
        void loadRecordsFor(ProfileDetails entry, boolean refresh);
    }
}
