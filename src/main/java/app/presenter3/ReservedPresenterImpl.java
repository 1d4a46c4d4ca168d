/*
 * Implements the empty reserved presenter, which only hands its view to the base presenter.
 */
package app.presenter3;

import app.base.BasePresenter;

public class ReservedPresenterImpl extends BasePresenter<ReservedContract.ReservedView>
        implements ReservedContract.ReservedPresenter {

    public ReservedPresenterImpl(ReservedContract.ReservedView view) {
        super(view);
    }
}
