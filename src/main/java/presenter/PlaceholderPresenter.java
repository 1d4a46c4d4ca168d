/*
 * Binds the empty contract to BasePresenter; its only step is passing the view to the base class.
 */
package presenter;

import app.base.BasePresenter;

public class PlaceholderPresenter extends BasePresenter<PlaceholderContract.View> implements PlaceholderContract.Presenter {

    public PlaceholderPresenter(PlaceholderContract.View view) {
        super(view);
    }
}
