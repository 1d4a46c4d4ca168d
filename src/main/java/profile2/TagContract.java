/*
 * Declares a view that receives a list of GoddessEntry items or a failure code and message, and a
 * presenter that loads them using LikeStats parameters.
 */
package profile2;

import java.util.List;

import app.base.PresenterView;
import app.model2.GoddessEntry;
import app.request.LikeStats;

public class TagContract {

    public interface View2 extends PresenterView<Presenter> {
        void showTags(List<GoddessEntry> users);
        void onTagsFailed(int code, String msg);
    }

    public interface Presenter extends app.base.Presenter {
        void loadTags(LikeStats params);
    }
}
