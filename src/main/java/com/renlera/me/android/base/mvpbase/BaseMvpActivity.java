package com.renlera.me.android.base.mvpbase;

import androidx.viewbinding.ViewBinding;

import app.base.Presenter;
import app.base.PresenterView;

import com.renlera.me.android.base.BaseViewActivity;

/**
 * A view-binding screen with a presenter; the presenter registers itself through setPresenter
 * when constructed, usually in afterInitView, and is released in onDestroy.
 */
public abstract class BaseMvpActivity<VB extends ViewBinding, P extends Presenter> extends BaseViewActivity<VB>
        implements PresenterView<P> {

    public P presenter;

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
