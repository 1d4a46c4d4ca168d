/*
 * Shows the signed-in user's profile screen: avatar, blurred background, name, id, visitor badge,
 * relation counts, unread-notification dot and membership expiry. On start and refresh it asks the
 * presenter for data, and the presenter answers through the show and failure view callbacks, which
 * write into the view binding. The current Account lives in userInfo, first from the UserSession
 * cache and then replaced by each loaded detail, which is also saved back to the session. EventBus
 * events for profile edits and VIP recharges trigger reloads, and one click handler routes each
 * tapped view to its screen.
 */
package mine2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base5.home.activity.RankActivity;
import com.renlera.me.android.base.base5.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base5.mine.activity.EditInformationActivity;
import com.renlera.me.android.base.base5.mine.activity.LinkThirdActivity;
import com.renlera.me.android.base.base5.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.base.base5.mine.activity.SettingActivity;
import com.renlera.me.android.base.base5.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.base.base5.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.base.base5.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;
import com.renlera.me.android.base.base5.mine.activity.VisitorActivity;
import com.renlera.me.android.base.base5.relation.activity.RelationActivity;

import androidx.annotation.NonNull;
import g.Nullable;

import java.util.List;

import app.callback.ApiCallback;

import app.base.BaseMvpFragment;
import app.binding2.FragmentMineBinding;
import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.account2.UserSession;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Timestamp;
import app.model2.Toggle;
import app.model2.Group;
import app.model3.ModifyUserEvent;
import app.model3.VipRechargeEvent;
import app.popup.TextAppender;
import app.presenter3.MineContract;
import app.presenter3.MinePresenterImpl;

import com.bumptech.glide.request.RequestOptions;

import app.log.Logger;

import mg.GlideImageLoader;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.MinePresenter> implements MineContract.MineView, View.OnClickListener {

    /**
     * Null until the session cache or a loaded detail supplies an account; refreshUserHeader
     * assumes it is set, while the visitor and copy clicks check it first.
     */
    public Account userInfo;
    /**
     * Each option set shows the same image as placeholder and on error; lock() freezes the shared
     * instance so reusing it for every avatar load does not alter it.
     */
    public final RequestOptions maleAvatarOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_male_placeholder)).placeholder(R.mipmap.mine_male_placeholder).lock();
    public final RequestOptions femaleAvatarOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_female_placeholder)).placeholder(R.mipmap.mine_female_placeholder).lock();
    /**
     * Log tag for the failure messages written by onUserDetailFailed and loadVipStatus.
     */
    public final String tag = "MineFragment";

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onUnreadCountFailed() {
    }

    @Override
    public void showAttentionNumber(Dimensions dimensions) {
        // The counts map as z to buddies, y to attention and x to fans; onClick opens the same
        // three as RelationActivity index 0, 1 and 2.
        binding.tvBuddy.setText(String.valueOf(dimensions.z));
        binding.tvAttention.setText(String.valueOf(dimensions.y));
        binding.tvFans.setText(String.valueOf(dimensions.x));
    }

    @Override
    public void showUserDetail(Account account) {
        // A null account is ignored and the cached header stays; otherwise the account is saved to
        // the session first, so the next loadCachedUser finds it.
        if (account != null) {
            UserSession.getInstance().saveUserInfo(account);
            userInfo = account;
            refreshUserHeader();
        }
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void loadCachedUser() {
        // Paints the cached account at once so the header is not blank, then always requests a
        // fresh detail, even with no cache, which arrives through showUserDetail and overwrites
        // it.
        Account cachedUser = UserSession.getInstance().getUserInfo();
        if (cachedUser != null) {
            userInfo = cachedUser;
            refreshUserHeader();
        }
        presenter.loadUserDetail();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        // Built with this view as its only argument; every later presenter call goes through the
        // inherited presenter field.
        new MinePresenterImpl(this);
        // Lets the two @Subscribe methods receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // All clickable views share this fragment as listener, and onClick tells them apart by
        // view id.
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
    public void onUserDetailFailed() {
        Logger.error(tag, "get user detail failed");
    }

    @Override
    public void onRefreshData() {
        // VIP status is fetched even when presenter is null, because it goes through
        // MembershipManager rather than the presenter.
        loadVipStatus();
        if (presenter != null) {
            presenter.loadAttentionNumber();
            presenter.start();
        }
    }

    @Override
    public void showEmptyState() {
        showEmptyView();
    }

    public final void openVisitors() {
        VisitorActivity.start(context);
    }

    @Override
    public void showFriends(List<Toggle> list) {
        // A null list leaves the link button as it was; an empty list, or one with no enabled
        // toggle, shows it.
        if (list == null) return;
        boolean isChecked = false;
        for (Toggle item : list) {
            // One enabled toggle is enough to hide the button, so the loop stops at the first.
            if (item.on) {
                isChecked = true;
                break;
            }
        }
        if (isChecked) {
            binding.tvMineLogin.setVisibility(View.GONE);
        } else {
            binding.tvMineLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUnreadInfo(Group group) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent modifyUserEvent) {
        presenter.loadUserDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        // A recharge made elsewhere refreshes the expiry display.
        loadVipStatus();
    }

    @Override
    public void onFriendsFailed() {
    }

    public final void openDiamonds() {
        DiamondsActivity.start(context);
    }

    @Override
    public void showUnreadCount(Integer integer) {
        // The dot shows only for a positive count; null, zero or a negative value hides it.
        if (integer != null && integer > 0) {
            binding.ivNotifyCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivNotifyCircle.setVisibility(View.GONE);
        }
    }

    public final void openEditInfo() {
        EditInformationActivity.start(context);
    }

    public final void refreshUserHeader() {
        // TextUtils.equals tolerates a null language, which falls to the female options; only the
        // exact string "1" picks the male ones.
        if (TextUtils.equals(userInfo.language, "1")) {
            Glide.with(this).load(userInfo.userAgent).apply(maleAvatarOptions).into(binding.ivHeaderImg);
        } else {
            Glide.with(this).load(userInfo.userAgent).apply(femaleAvatarOptions).into(binding.ivHeaderImg);
        }
        // The background is a blurred load of the origin image, with the same top image as
        // placeholder and error fallback.
        GlideImageLoader.loadBlurFragment(this, userInfo.origin, binding.ivAvatarBg, 1, R.mipmap.mine_top, R.mipmap.mine_top);
        binding.tvName.setText(userInfo.host);
        // path is shown as the user id, and the copy button copies this same value.
        binding.tvId.setText(getString(R.string.user_id, userInfo.path));
        // Zero or less hides the badge, above 99 caps it (150 shows "99+"), and 1 to 99 is passed
        // to TextAppender with an empty suffix.
        if (userInfo.retries <= 0) {
            binding.tvRecentVisitorsNum.setVisibility(View.GONE);
        } else {
            if (userInfo.retries > 99) {
                binding.tvRecentVisitorsNum.setText("99+");
            } else {
                TextAppender.appendAndSet(new StringBuilder(), userInfo.retries, "", binding.tvRecentVisitorsNum);
            }
            binding.tvRecentVisitorsNum.setVisibility(View.VISIBLE);
        }
    }

    public final void loadVipStatus() {
        // The request is keyed by this fragment's toString(), the same key onDestroy passes to
        // cancelRequest, so the pending fetch can be cancelled when the fragment goes away.
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure both shows a toast and logs the code and message under the isMemberVip
                // label.
                ToastUtils.showToast(getString(R.string.getvipStatefailed));
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(",msg: "), msg, tag, "isMemberVip", 1019);
            }

            @Override
            public void onSuccess(Timestamp timestamp) {
                // Only an enabled membership shows the expiry text, icon and VIP row; otherwise
                // all three are hidden together.
                if (timestamp.enabled) {
                    binding.tvVipSurplus.setVisibility(View.VISIBLE);
                    binding.ivVipIcon.setVisibility(View.VISIBLE);
                    binding.llVip.setVisibility(View.VISIBLE);
                    String year = DateUtils.formatYear(timestamp.millis);
                    String day = DateUtils.formatDay(timestamp.millis);
                    // The month is read as 1-based, so 1 is subtracted to index the month-name
                    // array: "3" parses to 3 and selects entry 2.
                    String month = getResources().getStringArray(R.array.array_month)[Integer.parseInt(DateUtils.formatMonth(timestamp.millis)) - 1];
                    getResources().getString(R.string.membership_deadline);
                    // The expiry is shown as month, day and year separated by spaces.
                    binding.tvVipSurplus.setText(month + " " + day + " " + year);
                } else {
                    binding.tvVipSurplus.setVisibility(View.GONE);
                    binding.ivVipIcon.setVisibility(View.GONE);
                    binding.llVip.setVisibility(View.GONE);
                }
            }
        });

    }

    public final void openSettings() {
        SettingActivity.start(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting:
                openSettings();
                break;
            case R.id.rl_edit_info:
            case R.id.llt_name:
                openEditInfo();
                break;
            case R.id.rl_visitors:
                openVisitors();
                // Opening visitors clears the counter and hides the badge at once, so a later
                // refreshUserHeader with this same account keeps it hidden until a new detail
                // arrives.
                if (userInfo != null) {
                    userInfo.retries = 0;
                }
                binding.tvRecentVisitorsNum.setVisibility(View.GONE);

                break;
            case R.id.ll_diamonds:
                openDiamonds();
                break;
            case R.id.ll_member:
                openVipPage();
                break;
            case R.id.iv_headerImg:
            case R.id.iv_headerCamera:
                // Both the avatar image and its camera icon lead to the avatar upload screen.
                openAvatarUpload();
                break;
            case R.id.rl_pay_history:
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.ll_ranking:
                RankActivity.start(getContext());
                break;
            case R.id.rlt_notify:
                // The dot is hidden as soon as notifications are opened; the next showUnreadCount
                // decides whether it comes back.
                binding.ivNotifyCircle.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.ll_buddy:
                // Each relation counter opens RelationActivity with its own index: buddies 0,
                // attention 1, fans 2.
                RelationActivity.startWithIndex(context, 0);
                break;
            case R.id.ll_attention:
                RelationActivity.startWithIndex(context, 1);
                break;
            case R.id.ll_fans:
                RelationActivity.startWithIndex(context, 2);
                break;
            case R.id.tv_copy:
                if (userInfo == null) {
                    break;
                }
                // The clip is labelled "id" and holds userInfo.path, the same value displayed in
                // tvId.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Nothing is copied until userInfo has loaded.
                cmb.setPrimaryClip(ClipData.newPlainText("id", userInfo.path));
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the VIP fetch under the same toString() key used to start it, then unregisters
        // from EventBus to match initViews.
        MembershipManager.getInstance().cancelRequest(this.toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts again, it reloads the unread count, friends and user
        // detail, so returning from screens opened here shows current data.
        presenter.loadUnreadCount();
        presenter.loadFriends();
        presenter.loadUserDetail();
    }

    public final void openAvatarUpload() {
        UploadAvatarActivity.start(context);
    }

    public final void openPhotoUpload() {
        UploadPhotoActivity.start(context);
    }

    /**
     * 进入会员详情页
     */
    public final void openVipPage() {
        VipActivity.start(context, "2");
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }
}
