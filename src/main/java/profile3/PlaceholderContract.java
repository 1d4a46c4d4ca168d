/*
 * Declares an empty presenter and view pair; neither adds methods beyond the Presenter and
 * PresenterView base interfaces.
 */
package profile3;

import app.base.Presenter;
import app.base.PresenterView;

public class PlaceholderContract {

    public interface PlaceholderPresenter extends Presenter {

    }

    public interface PlaceholderView extends PresenterView<PlaceholderPresenter> {


    }
}
