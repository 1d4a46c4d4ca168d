/*
 * Declares a screen that receives ChatItem lists, or a failure code and message, in answer to one
 * loadSubItems call that takes LikeStats.
 */
package profile;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ChatItem;
import app.request.LikeStats;

public class SubItemsContract {

    public interface SubItemsView extends PresenterView<SubItemsPresenterApi> {
        public void showSubItems(List<ChatItem> param);

        public void onSubItemsFailed(int code, String msg);
    }

    public interface SubItemsPresenterApi extends Presenter {
        public void loadSubItems(LikeStats param);
    }
}
