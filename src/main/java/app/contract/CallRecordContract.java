package app.contract;

import java.util.List;

import app.base.PresenterView;
import app.model2.CallInfo;

/**
 * Contract of the call history page: paged call records, newest first.
 */
public class CallRecordContract {

    public interface IView extends PresenterView<IPresenter> {

        /** A page is being asked for. */
        void onPrepare();

        /** isRefresh: the page replaces the list instead of extending it. */
        void showCalls(List<CallInfo> calls, boolean isRefresh);

        void showError(int code, String msg);
    }

    public interface IPresenter extends app.base.Presenter {

        void loadCalls(int pageIndex, int pageSize, boolean isRefresh);
    }
}
