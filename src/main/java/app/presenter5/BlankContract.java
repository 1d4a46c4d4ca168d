/*
 * Declares an empty presenter and view pair that adds no methods to the base Presenter and
 * PresenterView types.
 */
package app.presenter5;

import app.base.Presenter;
import app.base.PresenterView;

public class BlankContract {

    public interface BlankPresenter extends Presenter {

    }

    public interface BlankView extends PresenterView<BlankPresenter> {

    }
}
