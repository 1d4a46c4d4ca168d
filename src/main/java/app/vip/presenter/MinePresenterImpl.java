/*
 * Runs five independent requests, each registered with addDisposable, and routes each result to
 * its own view call. No call depends on another, so they can be made in any order. Error handling
 * differs per request: three notify the view, three log through ChatLogger, and the notice request
 * does neither.
 */
package app.vip.presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.Account;
import app.model2.ApiResponse;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;
import app.callback.ApiCallback;
import app.api.ApiClient;

import app.format.StringFormatter;

import com.renlera.me.android.chat.ChatLogger;

public class MinePresenterImpl  extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter {

    public MinePresenterImpl(MineContract.MineView view) {
        super(view);
    }

    @Override
    public void loadUnreadSysMsgSize() {

        addDisposable(

                ApiClient.getInstance().getUserApi().getUnreadSysMsgSize().subscribeWith(new ApiCallback<ApiResponse<Integer>>() {
                    @Override
                    public void onError(int code, String msg) {
                        view.showUnreadSysMsgError();
                        ChatLogger.log("MineFragment", "getUnreadSysMsgSize",
                                4001, "code:" + code + ", msg:" + msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Integer> integerApiResponse) {

                        // The boxed Integer is passed as is, so a missing count reaches the view
                        // as null, not 0.
                        view.showUnreadCount(integerApiResponse.data);
                    }
                }));


    }

    @Override
    public void loadNoticeInfo() {

        addDisposable(

                ApiClient.getInstance().getNoticeInfo().subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onSuccess(ApiResponse<Group> groupApiResponse) {

                        // With no data, the method returns without calling the view, unlike the
                        // other handlers here, which forward null.
                        if (groupApiResponse.data == null) {
                            return;
                        }

                        view.showNoticeInfo(groupApiResponse.data);

                    }

                    // Failures of this request are ignored: the view is not told and nothing is
                    // logged.
                    @Override
                    public void onError(int code, String msg) {
                    }
                }));


    }
    @Override
    public void loadTagList() {

        addDisposable(
                ApiClient.getInstance().getTags().subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> listApiResponse) {
                        view.showTagList(listApiResponse.data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                          // The tag-list failure reaches the view but, unlike the user-detail and
                          // unread-count failures, is not logged.
                          view.onTagListError();

                    }
                }));


    }

    @Override
    public void loadUserDetail() {

        addDisposable(

                ApiClient.getInstance().getUserDetail().subscribeWith(new ApiCallback<ApiResponse<Account>>() {
                    @Override
                    public void onError(int code, String msg) {
                        view.onUserDetailError();
                        // Logged under 4000 as "code:<code>, msg:<msg>", with no space after
                        // "code:". For example, code 500 with "timeout" gives "code:500,
                        // msg:timeout".
                        ChatLogger.log("MineFragment", "getUserDetail",
                                4000, "code:" + code + ", msg:" + msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Account> accountApiResponse) {
                        view.showUserDetail(accountApiResponse.data);
                    }
                }));


    }

    @Override
    public void loadAttentionNumber() {

        addDisposable(

                ApiClient.getInstance().getUserApi().getAttentionNumber().subscribeWith(new ApiCallback<ApiResponse<Dimensions>>() {
                    // Only logs: the view has no error call for the attention number, so it is not
                    // told of this failure.
                    @Override
                    public void onError(int code, String msg) {
                        ChatLogger.log("MineFragment", "getAttentionNumber",
                                4002, StringFormatter.format("code:", code, ", msg:", msg));
                    }

                    @Override
                    public void onSuccess(ApiResponse<Dimensions> dimensionsApiResponse) {
                        view.showAttentionNumber(dimensionsApiResponse.data);
                    }
                }));

    }
}
