/*
 * A presenter with no behaviour of its own; everything comes from BasePresenter, bound to the
 * empty view.
 */
package profile2;

import app.base.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyContract.View2> implements EmptyContract.Presenter {
    public EmptyPresenter(EmptyContract.View2 view) {
        super(view);
    }

}
