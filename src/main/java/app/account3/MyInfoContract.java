/*
 * Declares the my-info contract: one load request on the presenter, and on the view a Group
 * result, a failure signal, and loading show and hide calls.
 */
package app.account3;

import app.base.PresenterView;
import app.model2.Group;

public class MyInfoContract {

    public interface View2 extends PresenterView<Presenter> {

        void showMyInfo(Group info);

        void onLoadFailed();

        void showLoading();

        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {

        void loadMyInfo();
    }
}
