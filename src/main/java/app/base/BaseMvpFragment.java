/*
 * Ties a view-binding fragment to its presenter: the presenter arrives through setPresenter, and
 * when the fragment's view is destroyed the presenter is told through onDestroy.
 */
package app.base;

import app.ui.BaseBindingFragment;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public abstract class BaseMvpFragment<VB extends ViewBinding, P extends Presenter> extends BaseBindingFragment<VB> implements PresenterView<P> {

    @Nullable
    public P presenter;

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
