/*
 * Provides a presenter that adds nothing to BasePresenter and only binds it to a view of the empty
 * contract.
 */
package app.mvp.profile;

import app.base.BasePresenter;

public class EmptyPresenterImpl extends BasePresenter<EmptyContract.View2> implements EmptyContract.Presenter {

    public EmptyPresenterImpl(EmptyContract.View2 view) {
        super(view);
    }
}
