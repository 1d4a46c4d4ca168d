package app.presenter4;

import app.base.Presenter;
import app.base.PresenterView;

/**
 * Declares a view and presenter pair that add no methods beyond what PresenterView and Presenter
 * supply.
 */
public class EmptyContract {

    public interface EmptyView extends PresenterView<EmptyPresenterApi> {

    }

    public interface EmptyPresenterApi extends Presenter {

    }
}
