/*
 * Declares the detail presenter's three requests and the matching view calls. showDetail and
 * showRecord receive the sent request object along with the response data. Each error call carries
 * the numeric code. sendGift takes app.request.DetailInfo, not the model DetailInfo.
 */
package app.vip.presenter;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailInfo;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;

/**
 * 文件说明：详情契约
 *
 */
public class DetailContract {

    public interface DetailView extends PresenterView<DetailPresenter> {
        void onSendGiftError(int code);
        void showSendGift(Bounds bounds);
        void onRecordError(int errorCode);
        void showRecord(AvailabilityInfo availabilityInfo, AccountInfo accountInfo);
        void onDetailError(int code);
        void showDetail(DetailInfo detail, CreateOrderRequest params);
    }
    public interface DetailPresenter extends Presenter {
        void sendGift(app.request.DetailInfo giftInfo);
        void loadDetail(CreateOrderRequest params);
        void loadRecord(AccountInfo params);
    }
}
