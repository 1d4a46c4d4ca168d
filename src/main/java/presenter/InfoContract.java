/*
 * Pairs the info screen's view callbacks with the presenter operation that loads user info and
 * reports the loading, data or empty states.
 */
package presenter;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Group;

public class InfoContract {

    public interface InfoView extends PresenterView<InfoPresenterOps> {
        void showUserInfo(Group info);
        void showEmpty();
        void showLoading();
        void hideLoading();
    }

    public interface InfoPresenterOps extends Presenter {
        void loadUserInfo();
    }
}
