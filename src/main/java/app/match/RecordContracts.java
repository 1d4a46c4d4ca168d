/*
 * Defines the record screen's contracts: two separate loads, likes and records, each with its own
 * success method and its own error method on the view.
 */
package app.match;

import app.base.Presenter;
import app.base.PresenterView;
import app.model.UserProfile;

import java.util.List;

import app.model2.Credentials;

public class RecordContracts {
    public interface RecordView extends PresenterView<RecordActions> {
        void showRecords(List<UserProfile> items);

        void showRecordsError(int code, String message);

        void showLikes(List<Credentials> users);

        void showLikesError(int code, String message);
    }

    public interface RecordActions extends Presenter {
        void loadLikes();

        void loadRecords(int page, int size);
    }
}
