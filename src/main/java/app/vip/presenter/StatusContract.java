/*
 * Contract pairing a presenter that loads data with a view that can show a Group, an empty state,
 * or loading progress.
 */
package app.vip.presenter;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Group;

public class StatusContract {
    public interface StatusPresenter extends Presenter{
        public void loadData();
    }

    public interface StatusView extends PresenterView<StatusPresenter>{
        public void showData(Group group);
        public void showEmpty();
        public void showLoading();
        public void hideLoading();
    }
}
