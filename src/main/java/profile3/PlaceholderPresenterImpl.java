/*
 * Binds the empty placeholder contract to BasePresenter; it adds no requests and only passes the
 * view to the base constructor.
 */
package profile3;

import app.base.BasePresenter;

public class PlaceholderPresenterImpl extends BasePresenter<PlaceholderContract.PlaceholderView>
        implements PlaceholderContract.PlaceholderPresenter {


    public PlaceholderPresenterImpl(PlaceholderContract.PlaceholderView view) {
        super(view);
    }
}
