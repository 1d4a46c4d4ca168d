/*
 * Fetches the data for the profile screen, one independent request per method, and passes each
 * result to the MineView. Each request is subscribed with an ApiCallback and registered through
 * addDisposable. The methods share no state beyond the view, so the shown code requires no order
 * among the loads. Failure handling differs per call: some notify the view and log through
 * ChatLogger, loadAttentionNumber only logs, and loadItems notifies without logging.
 */
package app.presenter;

import java.util.List;

import api.ApiClient;
import app.base.BasePresenter;

import app.model2.Account;
import app.model2.ApiResponse;
import model.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

import app.net3.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

import format.StringFormatter;

public class MinePresenterImpl extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter {

    public MinePresenterImpl(MineContract.MineView view) {
        super(view);
    }

    @Override
    public void loadUserDetail() {
        // The user detail comes from ApiClient's fetchUser, not from getApi() as the unread count
        // and attention calls do.
        addDisposable(ApiClient.getInstance().fetchUser().subscribeWith(
                new ApiCallback<ApiResponse<Account>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.showUserDetailError();
                        // Logged under MineFragment and getUserDetail with the value 4000; code
                        // 401 with msg denied gives the text "code:401, msg:denied".
                        ChatLogger.log("MineFragment", "getUserDetail", 4000, "code:" + code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse<Account> response) {
                        view.showUserDetail(response.data);
                    }
                }));
    }

    @Override
    public void loadUnreadSysMsgCount() {
        addDisposable(ApiClient.getInstance().getApi().getUnreadSysMsgCount().subscribeWith(
                new ApiCallback<ApiResponse<Integer>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.onUnreadCountFailed();
                        ChatLogger.log("MineFragment", "getUnreadSysMsgSize", 4001, "code:" + code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse<Integer> response) {
                        // The Integer stays boxed, so a missing count reaches the view as null,
                        // not 0.
                        view.showUnreadSysMsgCount(response.data);
                    }
                }));
    }

    @Override
    public void loadSysMessages() {
        addDisposable(ApiClient.getInstance().fetchConfig().subscribeWith(
                new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onResult(ApiResponse<Group> response) {
                        // A response without data is dropped here, so showSysMessages never gets
                        // null; the other loads make no such check.
                        if (response.data == null) return;
                        view.showSysMessages(response.data);
                    }
                }));
    }

    @Override
    public void loadItems() {
        // Item toggles come from fetchCategories; the whole list is passed on without filtering.
        addDisposable(ApiClient.getInstance().fetchCategories().subscribeWith(
                new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // This failure path notifies the view but writes no log entry.
                        view.onDataFailed();
                    }

                    @Override
                    public void onResult(ApiResponse<List<Toggle>> response) {
                        view.showItems(response.data);
                    }
                }));
    }

    @Override
    public void loadAttentionNumber() {
        addDisposable(ApiClient.getInstance().getApi().getAttentionNumber().subscribeWith(
                new ApiCallback<ApiResponse<Dimensions>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure only the log is written; the view gets no callback.
                        ChatLogger.log("MineFragment", "getAttentionNumber", 4002,
                                StringFormatter.format("code:", code, ", msg:", msg));
                    }

                    @Override
                    public void onResult(ApiResponse<Dimensions> response) {
                        // Dimensions data is passed on as is, with no null check.
                        view.showAttentionNumber(response.data);
                    }
                }));
    }
}
