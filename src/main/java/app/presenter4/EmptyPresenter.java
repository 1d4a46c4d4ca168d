/*
 * Presenter for the empty contract; it only hands the view to BasePresenter and adds no behaviour.
 */
package app.presenter4;

import app.base.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenterApi {

    public EmptyPresenter(EmptyContract.EmptyView view) {
        super(view);
    }
}
