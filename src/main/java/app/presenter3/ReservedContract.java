/*
 * Declares an empty presenter and view pair with no methods beyond their base interfaces.
 */
package app.presenter3;

import app.base.Presenter;
import app.base.PresenterView;

public class ReservedContract {
    public interface ReservedPresenter extends Presenter {

    }

    public interface ReservedView extends PresenterView<ReservedPresenter> {

    }
}
