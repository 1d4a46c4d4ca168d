/*
 * Presenter that only binds its view through BasePresenter and adds no behavior.
 */
package presenter2;

import app.base.BasePresenter;

public class EmptyPresenterImpl extends BasePresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenter {
    public EmptyPresenterImpl(EmptyContract.EmptyView view) {
        super(view);
    }
}
