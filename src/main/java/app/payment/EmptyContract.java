/*
 * Declares a view and presenter pair that add no methods to their bases.
 */
package app.payment;

import app.base.Presenter;
import app.base.PresenterView;

public class EmptyContract {

  public interface EmptyView extends PresenterView<EmptyPresenterApi> {}

  public interface EmptyPresenterApi extends Presenter {}
}
