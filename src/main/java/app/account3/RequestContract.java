/*
 * Declares a view that receives an ImagePair result or an error, and a presenter that sends a
 * LocaleSettings body.
 */
package app.account3;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ImagePair;
import app.request.LocaleSettings;

public class RequestContract {
    public interface RequestView extends PresenterView<RequestPresenter> {
        void showRequestError();
        void showRequestResult(ImagePair info);
    }

    public interface RequestPresenter extends Presenter {
        void sendRequest(LocaleSettings imageBody);
    }
}
