package app.payment;

import app.base.PresenterView;

import app.model2.AvailabilityInfo;
import app.model2.Bounds;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

public class UserProfileContract {

  /**
   * View xử lý thông tin profile, danh sách follow và trạng thái lỗi kèm mã code.
   */
  public interface UserProfileView extends PresenterView<UserProfilePresenterApi> {

    /**
     * Receives the profile data, possibly null, for the user being viewed.
     */
    void showProfile(Bounds bounds);

    void showFollowersError(int code);

    /**
     * Request for data success
     *
     * @param body requested parameters
     */
    void showFollowers(AvailabilityInfo followList, AccountInfo body);

    /**
     * The request body is passed back with the result so the view can tell which page or filter it
     * belongs to.
     */
    void showFollowing(app.model2.DetailInfo detailInfo, CreateOrderRequest body);

    /**
     * Despite the name, the argument is the numeric error code.
     */
    void showFollowError(int errorMsg);

    /**
     * Despite the name, the argument is the numeric error code.
     */
    void showUnfollowError(int errorMsg);
  }

  /**
   * Presenter cho màn hình profile, tập hợp các request liên quan đến follow/unfollow.
   */
  public interface UserProfilePresenterApi extends app.base.Presenter {

    /**
     * DetailInfo here is the request type, not app.model2.DetailInfo.
     */
    void loadProfile(DetailInfo body);

    void loadFollowers(AccountInfo body);

    /**
     * Lấy danh sách người đang được theo dõi.
     *
     * @param body tham số lọc dữ liệu.
     */
    void loadFollowing(CreateOrderRequest body);
  }
}
