/*
 * Pairs a call-list view with its presenter: load takes a source, a type and a refresh flag, and
 * the view receives either the list along with that flag or an error.
 */
package app.content;

import java.util.List;

import app.base.PresenterView;

import app.model2.CallInfo;

public class ListContract {

    public interface View2 extends PresenterView<Presenter>{

        void showCallList(List<CallInfo> result, boolean refresh);

        void showError(int code, String message);
    }

    public interface Presenter extends app.base.Presenter {
        void load(int sourceId, int type, boolean refresh);
    }
}
