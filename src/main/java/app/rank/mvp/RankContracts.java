/*
 * Contract for loading call records: the presenter takes a start, a limit and a refresh flag, and
 * the view gets the list or an error.
 */
package app.rank.mvp;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CallInfo;

public class RankContracts {

    public interface RecordPresenter extends Presenter {

        void loadRecords(int start, int limit, boolean isPrefresh);
    }

    public interface RecordView extends PresenterView<RecordPresenter> {

        void onRecordsLoaded(List<CallInfo> list, boolean trim);

        void onLoadFailed(int code, String msg);
    }
}
