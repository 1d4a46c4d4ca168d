/*
 * Pairs a details view with its presenter: loadDetails takes a LikeStats request body, and the
 * view gets either the list of chat items or an error code and message.
 */
package app.presenter4;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ChatItem;
import app.request.LikeStats;

public class DetailContract {

    public interface DetailView extends PresenterView<DetailPresenterApi> {
        void showError(int errorCode, String message);

        void showDetails(List<ChatItem> items);
    }

    public interface DetailPresenterApi extends Presenter {
        void loadDetails(LikeStats body);
    }
}
