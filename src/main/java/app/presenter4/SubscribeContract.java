/*
 * Declares the subscribe screen's view and presenter: loadSubscribes takes a LikeStats request
 * body, and the view gets a list of GoddessEntry items or an error code and message.
 */
package app.presenter4;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.GoddessEntry;
import app.request.LikeStats;

public class SubscribeContract {

    public interface SubscribeView extends PresenterView<SubscribePresenterApi> {

        void showSubscribes(List<GoddessEntry> items);

        void showError(int errorCode, String message);
    }

    public interface SubscribePresenterApi extends Presenter {

        void loadSubscribes(LikeStats appointWSE);
    }
}
