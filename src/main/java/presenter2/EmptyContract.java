/*
 * Declares a view and presenter pair with no methods beyond those inherited.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;

public class EmptyContract {
    public interface EmptyView extends PresenterView<EmptyPresenter> {
    }

    public interface EmptyPresenter extends Presenter {

    }
}
