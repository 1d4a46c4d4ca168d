/*
 * Defines the view and presenter for loading CommentTag items by a numeric type and for submitting
 * text content together with a list of selected integers. Both requests have separate success and
 * failure callbacks.
 */
package app.feed;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CommentTag;

public class ListContract {

    public interface ListView extends PresenterView<ListPresenter> {
        void onListLoaded(List<CommentTag> list);
        void onListFailed(int code, String msg);
        void onSubmitSuccess();
        void onSubmitFailed(int code, String msg);
    }

    public interface ListPresenter extends Presenter {
        void loadList(int photo);
        void submit(String keyword, int relationSize, String content, List<Integer> selectedList);
    }
}
