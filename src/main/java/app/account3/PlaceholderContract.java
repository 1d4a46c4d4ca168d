/*
 * Declares an empty contract whose Presenter extends IPresenter rather than app.base.Presenter.
 */
package app.account3;

import app.base.IPresenter;
import app.base.PresenterView;

public class PlaceholderContract {
    public interface View2 extends PresenterView<Presenter> {
    }

    public interface Presenter extends IPresenter {
    }
}
