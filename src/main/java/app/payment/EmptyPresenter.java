package app.payment;

import app.base.BasePresenter;

/**
 * No-op presenter.
 */
public class EmptyPresenter extends BasePresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenterApi {

  /**
   * Only attaches the view; this presenter issues no requests.
   */
  public EmptyPresenter(EmptyContract.EmptyView view) {
    super(view);
  }
  // Không cần triển khai thêm logic ở đây
}
