/*
 * A presenter that adds nothing to BasePresenter and only binds it to an EmptyView.
 */
package app.vip.presenter;

import app.base.BasePresenter;

public class EmptyPresenterImpl extends BasePresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenter {

    public EmptyPresenterImpl(EmptyContract.EmptyView view) {
        super(view);
    }
}
