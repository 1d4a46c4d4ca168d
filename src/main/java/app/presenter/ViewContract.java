/*
 * Declares an empty view and presenter pair, binding ContractView to ContractPresenter with no
 * methods on either.
 */
package app.presenter;

import app.base.Presenter;
import app.base.PresenterView;

public class ViewContract {

    public interface ContractView extends PresenterView<ContractPresenter> {

    }

    public interface ContractPresenter extends Presenter {

    }
}
