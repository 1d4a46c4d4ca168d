/*
 * Declares the visitor-list pair. showVisitors takes a refresh flag alongside the list, matching
 * the parameter of loadVisitors.
 */
package app.vip.presenter;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Task2;

/**
 * 文件说明：访客契约
 *
 */
public class VisitorContract {

    public interface VisitorView extends PresenterView<VisitorPresenter> {
        void showVisitors(List<Task2> visitors, boolean refresh);
        void onVisitorListError();

    }
    public interface VisitorPresenter extends Presenter {
        void loadVisitors(boolean refresh);
    }
}
