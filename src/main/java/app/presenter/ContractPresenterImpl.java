/*
 * Binds an empty ContractView to BasePresenter and adds no behavior, since
 * ViewContract.ContractPresenter declares no methods.
 */
package app.presenter;

import app.base.BasePresenter;

public class ContractPresenterImpl extends BasePresenter<ViewContract.ContractView> implements ViewContract.ContractPresenter {

    public ContractPresenterImpl(ViewContract.ContractView view) {
        super(view);
    }
}
