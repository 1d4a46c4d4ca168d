/*
 * Declares a profile screen's two loads: credentials, and user profiles for a source and type.
 * Each load has its own view method for results and its own for an error code and message.
 */
package app.content;

import app.model.UserProfile;

import java.util.List;

import app.base.PresenterView;

import app.model2.Credentials;

public class ProfileContract {

    public interface View2 extends PresenterView<Presenter> {
        void showCredentials(List<Credentials> items);

        void showCredentialsError(int code, String message);

        void showUserProfiles(List<UserProfile> items);

        void showUserProfilesError(int code, String message);
    }

    public interface Presenter extends app.base.Presenter {
        void loadCredentials();

        void loadUserProfiles(int sourceId, int type);
    }
}
