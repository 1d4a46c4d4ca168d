/*
 * Gives a view and presenter pair with no methods beyond the base Presenter and PresenterView.
 */
package app.vip.presenter;

import app.base.Presenter;
import app.base.PresenterView;

/**
 *  此Contract中没有 View的具体方法
 */
public class EmptyContract {

    public interface EmptyView extends PresenterView<EmptyPresenter> {
    }

    public interface EmptyPresenter extends Presenter {
    }

}
