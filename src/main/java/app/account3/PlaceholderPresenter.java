/*
 * Provides a presenter with no requests of its own; it only hands its view to BasePresenter.
 */
package app.account3;

import app.base.BasePresenter;

public class PlaceholderPresenter extends BasePresenter<PlaceholderContract.View2>
        implements PlaceholderContract.Presenter {

    public PlaceholderPresenter(PlaceholderContract.View2 view) {
        super(view);
    }
}
