/*
 * Presenter that adds no behaviour of its own and only binds an EmptyView to the base presenter.
 */
package app.presenter2;

import app.base.BasePresenter;

public class EmptyLoader extends BasePresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenterApi {

    public EmptyLoader(EmptyContract.EmptyView view) {
        super(view);
    }
}
