/*
 * Implements the empty presenter contract; it passes its view to BasePresenter and adds no
 * behaviour of its own.
 */
package app.presenter5;

import app.base.BasePresenter;
import app.presenter5.BlankContract.BlankPresenter;
import app.presenter5.BlankContract.BlankView;

public class BlankPresenterImpl extends BasePresenter<BlankView> implements BlankPresenter {

    public BlankPresenterImpl(BlankView view) {
        super(view);
    }
}
