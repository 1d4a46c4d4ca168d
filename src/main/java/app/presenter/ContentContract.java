/*
 * Declares the view and presenter interfaces for a content screen, where the presenter's loadData
 * drives the view through its loading, empty and data states.
 */
package app.presenter;

import app.base.PresenterView;
import app.model2.Group;

public class ContentContract {

    public interface View2 extends PresenterView<Presenter> {
        void showLoading();
        void hideLoading();
        void showEmpty();
        void showData(Group groups);
    }

    public interface Presenter extends base.Presenter {
        void loadData();
    }
}
