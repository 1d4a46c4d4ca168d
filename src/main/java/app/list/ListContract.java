/*
 * Contract for a paged list of call records: the presenter loads one page at a time and the view
 * receives either the records or an error.
 */
package app.list;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CallInfo;

public class ListContract {

    public interface ListView extends PresenterView<ListPresenter> {
        void showRecords(List<CallInfo>  list, boolean isRefresh);
        void showError(int code, String  message);
    }

    public interface ListPresenter extends Presenter {
        /**
         * The refresh flag is returned to the view with the results, to tell a reload apart from
         * an appended page.
         */
        void loadRecords(int page, int pageSize, boolean refresh);
    }
}
