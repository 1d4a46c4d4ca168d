/*
 * Declares a view and presenter pair that add no callbacks or calls beyond their base interfaces.
 */
package profile;

import app.base.Presenter;
import app.base.PresenterView;

public class EmptyContract {

    public interface EmptyView extends PresenterView<EmptyPresenterApi> {
    }

    public interface EmptyPresenterApi extends Presenter {
    }
}
