/*
 * Shows the signed-in user's profile page (avatar, name, id, visitor badge, relation counts,
 * notification dot and VIP expiry) and sends each tapped row to its activity. initView builds a
 * MinePresenter for this view and registers with EventBus, and the presenter's show callbacks then
 * fill the views. userInfo is the shared state: the cached session account is shown first on
 * resume, then the server copy replaces it and is saved back to UserSession. VIP state comes
 * separately from MembershipManager, keyed by this fragment's toString() so that onDestroy can
 * cancel it by the same key.
 */
package app.mine.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account2.UserSession;
import app.base.BaseMvpFragment;
import app.binding2.FragmentMineBinding;
import app.callback.ApiCallback;
import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.logging.Logger;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Timestamp;
import app.model2.Toggle;
import app.model3.ModifyUserEvent;
import app.model3.VipRechargeEvent;
import app.payment.MineContract;
import app.payment.MinePresenter;
import app.popup.TextAppender;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base7.home.activity.RankActivity;
import com.renlera.me.android.base.base7.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base7.mine.activity.EditInformationActivity;
import com.renlera.me.android.base.base7.mine.activity.LinkThirdActivity;
import com.renlera.me.android.base.base7.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.base.base7.mine.activity.SettingActivity;
import com.renlera.me.android.base.base7.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.base.base7.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.base.base7.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;
import com.renlera.me.android.base.base7.mine.activity.VisitorActivity;
import com.renlera.me.android.base.base7.relation.activity.RelationActivity;

import androidx.annotation.NonNull;
import g.Nullable;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.MinePresenterApi>
        implements MineContract.MineView, View.OnClickListener {

    /**
     * The same placeholder image shows while loading and after a load error; lock() makes the
     * shared options immutable, so later calls can't alter them.
     */
    public final com.bumptech.glide.request.RequestOptions maleAvatarOptions = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_male_placeholder))
            .placeholder(R.mipmap.mine_male_placeholder).lock();
    /**
     * Female counterpart of maleAvatarOptions; refreshUserInfoView picks one of the two per load.
     */
    public final com.bumptech.glide.request.RequestOptions femaleAvatarOptions = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_female_placeholder))
            .placeholder(R.mipmap.mine_female_placeholder).lock();

    /**
     * Account currently on screen. It stays null until the session cache or the server supplies
     * one, and the copy action does nothing while it is null.
     */
    public Account userInfo;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // The reference is not kept here; later calls go through the inherited presenter field.
        new MinePresenter(this);
        // Paired with unregister in onDestroy and needed for getModifyUserEvent and getVipEvent.
        // EventBus throws if the same subscriber registers twice, so initView is expected to run
        // once per instance.
        EventBus.getDefault().register(this);

        // Every clickable row leads into onClick, which dispatches by view id.
        binding.rlSetting.setOnClickListener(this);
        binding.llMember.setOnClickListener(this);
        binding.rlVisitors.setOnClickListener(this);
        binding.llDiamonds.setOnClickListener(this);
        binding.ivHeaderImg.setOnClickListener(this);
        binding.ivHeaderCamera.setOnClickListener(this);
        binding.rlPayHistory.setOnClickListener(this);
        binding.rlEditInfo.setOnClickListener(this);
        binding.llRanking.setOnClickListener(this);
        binding.rltNotify.setOnClickListener(this);
        binding.llBuddy.setOnClickListener(this);
        binding.llAttention.setOnClickListener(this);
        binding.llFans.setOnClickListener(this);
        binding.lltName.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvMineLogin.setOnClickListener(this);
    }

    @Override
    public void onResumeData() {
        // Shows the cached session account at once so the page isn't blank while loadUserDetail
        // fetches the fresh copy that showUserDetail will apply.
        Account userInfo1 = UserSession.getInstance().getUserInfo();
        if (userInfo1 != null) {
            userInfo = userInfo1;
            refreshUserInfoView();
        }
        // Runs even with no cached account; userInfo then keeps its previous value until the
        // server answers.
        presenter.loadUserDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting:
                openSettings();
                break;
            case R.id.ll_member:
                openVipPage();
                break;
            case R.id.rl_visitors:
                openVisitors();
                // Once userInfo is set by the session or the server, it resets the local visitor
                // count shown as a badge.
                if (userInfo != null) {
                    userInfo.retries = 0;
                }
                // The badge is hidden whether or not userInfo exists, so it reappears only when
                // refreshUserInfoView later runs with retries above zero.
                binding.tvRecentVisitorsNum.setVisibility(View.GONE);
                break;
            case R.id.ll_diamonds:
                openDiamonds();
                break;
            case R.id.iv_headerImg:
            case R.id.iv_headerCamera:
                openAvatarUpload();
                break;
            case R.id.rl_pay_history:
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.rl_edit_info:
            case R.id.llt_name:
                openEditInformation();
                break;
            case R.id.ll_ranking:
                RankActivity.start(getContext());
                break;
            case R.id.rlt_notify:
                // The dot is cleared on tap; the next onStart calls loadUnreadCount, which sets it
                // again from the server's count.
                binding.ivNotifyCircle.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.ll_buddy:
                // The int passed to RelationActivity.start is 0, 1 or 2 for the buddy, attention
                // and fans rows respectively.
                RelationActivity.start(activity, 0);
                break;
            case R.id.ll_attention:
                RelationActivity.start(activity, 1);
                break;
            case R.id.ll_fans:
                RelationActivity.start(activity, 2);
                break;
            case R.id.tv_copy:
                if (userInfo == null) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies userInfo.path, the same value tvId shows through R.string.user_id, under
                // the clip label "id".
                ClipData mClipData = ClipData.newPlainText("id", userInfo.path);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same toString() key that loadVipStatus passes to fetchMembership.
        MembershipManager.getInstance().cancel(toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, it reloads the unread count, recommend list and user
        // detail. loadUserDetail also runs from onResumeData, so both paths request it.
        presenter.loadUnreadCount();
        presenter.loadRecommendList();
        presenter.loadUserDetail();
    }

    @Override
    public void onRefresh() {
        // Runs before the presenter null check, so VIP status refreshes even when no presenter is
        // set.
        loadVipStatus();
        if (presenter != null) {
            presenter.loadAttentionNumber();
            presenter.start();
        }
    }

    public final void openEditInformation() {
        EditInformationActivity.start(activity);
    }

    public final String tag = "MineFragment";

    public final void openSettings() {
        SettingActivity.start(activity);
    }

    public final void openVipPage() {
        VipActivity.startWithFromType(activity, "2");
    }

    public final void openVisitors() {
        VisitorActivity.start(activity);
    }

    public final void openDiamonds() {
        DiamondsActivity.start(activity);
    }

    public final void openAvatarUpload() {
        UploadAvatarActivity.start(activity);
    }

    public final void openPhotoUpload() {
        UploadPhotoActivity.start(activity);
    }

    @Override
    public void showAttentionNumber(Dimensions dimensions) {
        // Counts go through String.valueOf, so they show as plain integers with no grouping.
        binding.tvBuddy.setText(String.valueOf(dimensions.z));
        binding.tvAttention.setText(String.valueOf(dimensions.y));
        binding.tvFans.setText(String.valueOf(dimensions.x));
    }

    @Override
    public void showBanner(Group userBanner) {
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showErrorView() {
        showErrorViewState();
    }

    @Override
    public void showUserDetail(Account userBean) {
        // A null account is ignored and the cached one stays on screen. A non-null one is saved to
        // UserSession first, so the next onResumeData can show it immediately.
        if (userBean != null) {
            UserSession.getInstance().saveUserInfo(userBean);
            userInfo = userBean;
            refreshUserInfoView();
        }
    }

    @Override
    public void showUserDetailError() {
        // Failure is only logged; the screen keeps whatever account it already shows.
        Logger.log("MineFragment", "get user detail failed");
    }

    @Override
    public void showUnreadCount(Integer body) {
        // A null or zero count hides the dot and any positive count shows it, e.g. 3 shows it and
        // 0 hides it.
        if (body != null && body > 0) {
            binding.ivNotifyCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivNotifyCircle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUnreadCountError() {
    }

    @Override
    public void showRecommendList(List<Toggle> list) {
        // A null list leaves tvMineLogin as it is; an empty list has no toggle on, so the login
        // entry becomes visible.
        if (list == null) {
            return;
        }
        boolean choiceLogin = false;
        // Stops at the first Toggle whose on flag is set, since one is enough to hide the login
        // entry: [off, on, off] hides it, [off, off] shows it.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).on) {
                choiceLogin = true;
                break;
            }
        }
        if (choiceLogin) {
            binding.tvMineLogin.setVisibility(View.GONE);
        } else {
            binding.tvMineLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRecommendList() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent event) {
        // Any ModifyUserEvent triggers a fresh user detail load; the event's fields are not read.
        presenter.loadUserDetail();
    }

    /**
     * 刷新会员的剩余时效
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // The event's fields are not read; any recharge event just reloads membership status.
        loadVipStatus();
    }

    /**
     * Requires userInfo to be non-null; both callers assign it right before calling.
     */
    public final void refreshUserInfoView() {
        // language "1" selects the male placeholder options, and any other value, including null,
        // gets the female ones; Glide loads userInfo.userAgent in both cases.
        if (TextUtils.equals(userInfo.language, "1")) {
            Glide.with(this)
                    .load(userInfo.userAgent)
                    .apply(maleAvatarOptions)
                    .into(binding.ivHeaderImg);
        } else {
            Glide.with(this)
                    .load(userInfo.userAgent)
                    .apply(femaleAvatarOptions)
                    .into(binding.ivHeaderImg);
        }
        binding.tvName.setText(userInfo.host);
        binding.tvId.setText(getString(R.string.user_id, userInfo.path));
        // The badge caps at 99+: 5 shows "5", 150 shows "99+", and 0 or a negative value hides it.
        if (userInfo.retries > 0) {
            if (userInfo.retries > 99) {
                binding.tvRecentVisitorsNum.setText("99+");
            } else {
                TextAppender.appendAndSet(new StringBuilder(), userInfo.retries, "", binding
                        .tvRecentVisitorsNum);
            }
            binding.tvRecentVisitorsNum.setVisibility(View.VISIBLE);
        } else {
            binding.tvRecentVisitorsNum.setVisibility(View.GONE);
        }

    }

    public final void loadVipStatus() {
        // The toString() key ties this request to the cancel call in onDestroy.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int statusCode, String msg) {
                // On failure the VIP views keep their previous visibility; the user sees a toast
                // and the status code and message are logged.
                ToastUtils.showToast(getString(R.string.getvipStatefailed));
                ChatLogHelper.appendAndLog(new StringBuilder()
                        .append("code: ")
                        .append(statusCode)
                        .append(",msg: "), msg, "MineFragment", "isMemberVip", 1019);
            }

            @Override
            public void onSuccess(Timestamp data) {
                // When enabled is true, the three VIP views are shown with an expiry built from
                // millis; otherwise all three are hidden.
                if (data.enabled) {
                    binding.tvVipSurplus.setVisibility(View.VISIBLE);
                    binding.ivVipIcon.setVisibility(View.VISIBLE);
                    binding.llVip.setVisibility(View.VISIBLE);
                    String timeFormatYear = DateUtils.formatYear(data.millis);
                    String timeFormatDay = DateUtils.formatDay(data.millis);
                    String[] arrayMonth = getResources().getStringArray(R.array.array_month);
                    String timeFormatMonth = DateUtils.formatMonth(data.millis);
                    // Treats formatMonth's result as a 1-based month number: "3" parses to 3 and
                    // picks array_month[2]. parseInt throws if the string is not numeric.
                    String month = arrayMonth[Integer.parseInt(timeFormatMonth) - 1];
                    String deadline = getResources().getString(R.string.membership_deadline);
                    // The label reads month name, day and year separated by single spaces.
                    binding.tvVipSurplus.setText(month + " " + timeFormatDay + " " + timeFormatYear);
                } else {
                    binding.tvVipSurplus.setVisibility(View.GONE);
                    binding.ivVipIcon.setVisibility(View.GONE);
                    binding.llVip.setVisibility(View.GONE);
                }
            }
        });
    }
}
