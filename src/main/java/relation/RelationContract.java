package relation;

import app.base.PresenterView;
import app.model2.RelationListResponse;

/**
 * Contract for the relation lists (friends, followers, fans); the caller's load type ("refresh"
 * or "loadMore") is carried through to the result.
 */
public class RelationContract {

    public interface View extends PresenterView<Presenter> {

        /**
         * The list comes with the load type it was requested with.
         */
        void onRelationListLoaded(RelationListResponse response);

        void onListStateChanged(String type, int code, String message);
    }

    public interface Presenter extends app.base.Presenter {

        void requestRelations(int page, int size, String relationType, String type);
    }
}
