/*
 * Declares a presenter that loads chat items for a LikeStats query, and a view that receives the
 * list or an error code and message.
 */
package app.presenter5;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ChatItem;
import app.request.LikeStats;

public class RecordContract {

    public interface RecordPresenter extends Presenter {
        void loadRecords(LikeStats stats);
    }

    public interface RecordView extends PresenterView<RecordPresenter> {
        void showRecords(List<ChatItem> data);
        void showRecordError(int code, String msg);
    }
}
