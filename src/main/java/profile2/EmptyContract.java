/*
 * Declares a view and presenter pair that add no methods to the base interfaces.
 */
package profile2;

import app.base.PresenterView;

public class EmptyContract {

    public interface View2 extends PresenterView<Presenter> {

    }

    public interface Presenter extends app.base.Presenter {

    }

}
