/*
 * Pairs a view that shows a loaded group, an error or a loading indicator with a presenter that
 * fetches that group.
 */
package app.payment;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Group;

public class BindContracts {

    public interface BindView extends PresenterView<BindPresenter> {
        void showUserInfo(Group info);

        void showError();

        void showLoading();

        void hideLoading();
    }

    public interface BindPresenter extends Presenter {
        void fetchUserInfo();
    }
}
