/*
 * Loads CommentTag lists and submits a ProfileRequest through ApiClient's API, passing each server
 * result or error straight to the view. Both subscriptions are kept through addDisposable in
 * BasePresenter. Neither method touches any loading state on the view.
 */
package app.feed;

import java.util.List;

import api.ApiClient;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CommentTag;
import app.request.ProfileRequest;
import app.request.TypeBody;
import net.ApiCallback;

public class ListPresenterImpl extends BasePresenter<ListContract.ListView> implements ListContract.ListPresenter {
    public ListPresenterImpl(ListContract.ListView view) {
        super(view);
    }

    @Override
    public void loadList(int photo) {
        // The single int is wrapped in a TypeBody and sent as the request body.
        addDisposable(ApiClient.getInstance().getApi().getCommentTags(new TypeBody(photo))
                .subscribeWith(new ApiCallback<ApiResponse<List<CommentTag>>>() {
                    @Override
                    public void onResult(ApiResponse<List<CommentTag>> response) {
                        view.onListLoaded(response.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onListFailed(code, msg);
                    }
                }));
    }

    @Override
    public void submit(String keyword, int relationSize, String content, List<Integer> selectedList) {
        // All four arguments are packed into one ProfileRequest in the order keyword,
        // relationSize, content, selectedList.
        ProfileRequest request = new ProfileRequest(keyword, relationSize, content, selectedList);
        addDisposable(ApiClient.getInstance().getApi().submitProfile(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onResult(ApiResponse response) {
                        // The response body is ignored, and only success is signalled.
                        view.onSubmitSuccess();                                                // 通知上层
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The error code and message are forwarded unchanged.
                        view.onSubmitFailed(code, msg);
                    }
                }));
    }
}
