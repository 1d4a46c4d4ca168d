/*
 * Declares the detail contract. The presenter loads ChatItem entries for a LikeStats value, and
 * the view receives either the list or the failure code and message.
 */
package app.mvp.profile;

import java.util.List;

import app.base.PresenterView;
import app.model2.ChatItem;
import app.request.LikeStats;

public class DetailContract {

    public interface View2 extends PresenterView<Presenter> {

        void onDetailLoaded(List<ChatItem> list);
        void onDetailFailed(int code, String msg);

    }

    public interface Presenter extends app.base.Presenter {
        void loadDetail(LikeStats item);
    }
}
