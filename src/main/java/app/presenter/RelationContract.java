/*
 * Defines a screen with three requests and their outcomes: creating an order, loading a detail and
 * saving an account. Two of the success callbacks also get the request object that produced the
 * result. Each request has its own failure callback, which carries only the numeric code.
 */
package app.presenter;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailInfo;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import request.DetailRequest;

public class RelationContract {

    public interface RelationView extends PresenterView<RelationPresenter> {

        void onRelationsFailed(int code);

        void onBoundsLoaded(Bounds data);

        void onLoadFailed(int code);

        void onOrderCreated(DetailInfo data, CreateOrderRequest request);

        void onAvailabilityLoaded(AvailabilityInfo data, AccountInfo request);

        void onActionFailed(int code);
    }

    public interface RelationPresenter extends Presenter {

        void createOrder(CreateOrderRequest body);

        void loadDetail(DetailRequest body);

        void saveAccount(AccountInfo body);
    }
}
