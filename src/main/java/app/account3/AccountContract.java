/*
 * Pairs the account screen's view callbacks with its presenter requests: each of the three
 * presenter calls has one failure and one success callback on View2.
 */
package app.account3;

import app.base.PresenterView;
import app.model2.ProfileInfo;
import app.request.LogRequest;
import app.request.StringPair;

public class AccountContract {

    public interface View2 extends PresenterView<Presenter> {

        void onUpdateFailed(int errorCode);

        void onUpdateSucceeded();

        void onChangeFailed(int errorCode);

        void onChangeSucceeded();

        /**
         * Failure callbacks in this contract receive only the numeric error code; no message
         * reaches the view.
         */
        void onFetchFailed(int errorCode);

        void onFetchSucceeded(ProfileInfo info);
    }

    public interface Presenter extends app.base.Presenter {

        void updateSettings(StringPair stringPair);

        void changePrivacy(LogRequest request);

        void fetchUserInfo();
    }
}
