/*
 * Loads the tag list for a numeric type, and submits a title, role, content and chosen tag ids,
 * passing each outcome to the list view. Each of the two requests is built through ApiManager,
 * subscribed with an ApiCallback and registered through addDisposable of BasePresenter. Success
 * and failure of each request go to their own view callbacks.
 */
package comment;

import java.util.List;

import app.network.api.ApiManager;
import app.base.BasePresenter;
import callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.CommentTag;
import app.request.ProfileRequest;
import app.request.TypeBody;

/**
 * ListPresenterImpl - 标签列表 Presenter 实现
 */
public class ListPresenterImpl extends BasePresenter<ListContract.ListView> 
                                    implements ListContract.ListPresenter {

    public ListPresenterImpl(ListContract.ListView view) {
        super(view);
    }

    @Override
    public void loadList(int type) {
        addDisposable(ApiManager.getInstance()
                .getApi()
                .fetchTags(new TypeBody(type))
                .subscribeWith(new ApiCallback<ApiResponse<List<CommentTag>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CommentTag>> data) {
                        // Passes data.data straight through, so whatever list the response holds,
                        // empty included, reaches onListLoaded unchanged.
                        view.onListLoaded(data.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onLoadFailed(code, msg);
                    }
                }));
    }

    @Override
    public void submit(String title, int role, String content, List<Integer> tagList) {
        addDisposable(ApiManager.getInstance()
                .getApi()
                .submitTags(new ProfileRequest(title, role, content, tagList))
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        // The response body is not read; the view only learns that the submit
                        // succeeded.
                        view.onSubmitSucceeded();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onSubmitFailed(code, msg);
                    }
                }));
    }
}
