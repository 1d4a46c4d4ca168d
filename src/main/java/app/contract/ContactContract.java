package app.contract;

import java.util.List;

import app.base.PresenterView;
import app.model.UserProfile;
import app.model2.Credentials;

/**
 * Contract of the messages tab's header: recommended users for a VIP, promotion banners for the
 * others.
 */
public class ContactContract {

    public interface IView extends PresenterView<IPresenter> {

        void showContacts(List<UserProfile> contacts);

        /** The recommended users could not be loaded. */
        void onError(int code, String msg);

        /** The banners could not be loaded. */
        void onErrorDismissed(int code, String msg);

        void showBanners(List<Credentials> banners);
    }

    public interface IPresenter extends app.base.Presenter {

        void loadContacts(int pageIndex, int pageSize);

        void loadBanners();
    }
}
