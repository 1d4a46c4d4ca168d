/*
 * Fetches tags from MainApiRepository and hands the whole ApiResponse to the view. On error it
 * signals failure without passing the code or message.
 */
package profile2;

import java.util.List;

import app.api10.MainApiRepository;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Milestone;

public class GroupPresenter extends BasePresenter<GroupContract.View2> implements GroupContract.Presenter {
    public GroupPresenter(GroupContract.View2 view) {
        super(view);
    }
    @Override
    public void loadGroups() {
        addDisposable(MainApiRepository.getInstance().fetchTags().subscribeWith(new ApiCallback<ApiResponse<List<Milestone>>>() {
            @Override
            public void onError(int code, String msg) {
                view.onGroupsFailed();
            }
            @Override
            public void onSuccess(ApiResponse<List<Milestone>> baseResponse) {
                // The wrapper rather than its data is passed, so the view reads the list out of
                // it.
                view.showGroups( baseResponse);
            }
        }));
    }
}
