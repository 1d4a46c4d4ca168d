/*
 * Requests products for the given stats. It passes the response's data list to showRecords, or the
 * error code and message to showRecordError. The request is registered through addDisposable.
 */
package app.presenter5;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.ChatItem;
import app.net3.ApiCallback;
import app.presenter5.RecordContract.RecordPresenter;
import app.presenter5.RecordContract.RecordView;
import app.request.LikeStats;

public class RecordPresenterImpl extends BasePresenter<RecordView> implements RecordPresenter {

    public RecordPresenterImpl(RecordView view) {
        super(view);
    }

    @Override
    public void loadRecords(LikeStats stats) {
        addDisposable(MainApiRepository.getInstance().fetchProducts(stats)
                .subscribeWith(new ApiCallback<ApiResponse<List<ChatItem>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<ChatItem>> response) {
                        // The data list is passed unchecked, so the view must handle a null or
                        // empty payload.
                        view.showRecords(response.data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showRecordError(code, msg);
                    }
                }));
    }
}
