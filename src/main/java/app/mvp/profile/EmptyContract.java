/*
 * Declares a contract with no view callbacks and no presenter operations beyond the base
 * interfaces.
 */
package app.mvp.profile;

import app.base.PresenterView;

public class EmptyContract {

    public interface View2 extends PresenterView<Presenter> {

    }

    public interface Presenter extends app.base.Presenter {

    }
}
