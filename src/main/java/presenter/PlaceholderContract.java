/*
 * Declares an empty view and presenter pair with no callbacks and no requests.
 */
package presenter;

import base.IPresenter;
import app.base.PresenterView;

public class PlaceholderContract {
    public interface View extends PresenterView<Presenter> {
    }
    public interface Presenter extends IPresenter {
    }
}
