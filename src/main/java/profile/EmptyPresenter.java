/*
 * Binds the empty contract's view to the base presenter and adds no requests or behaviour of its
 * own.
 */
package profile;

import app.base.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenterApi {

    public EmptyPresenter(EmptyContract.EmptyView view) {
        super(view);
    }
}
