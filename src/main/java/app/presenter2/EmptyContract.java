/*
 * Contract whose view and presenter declare nothing beyond the base presenter interfaces.
 */
package app.presenter2;

import app.base.Presenter;
import app.base.PresenterView;

public class EmptyContract {

    public interface EmptyView extends PresenterView<EmptyPresenterApi> {
    }

    public interface EmptyPresenterApi extends Presenter {
    }
}
