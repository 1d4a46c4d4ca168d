/*
 * Shows the signed-in user's profile page. It binds a cached Account at once, then asks the
 * presenter for fresh details, stats, red dots, unread count and config, and draws each result
 * through the View2 callbacks. Taps on the header, counters and menu rows open the matching
 * activities. ModifyUserEvent and VipRechargeEvent trigger reloads; the EventBus registration made
 * in initViews is undone in onDestroy, where the membership fetch is cancelled by the fragment's
 * toString key. userInfo is the shared state, and bindUserInfo reads it, so it must be set before
 * binding.
 */
package mine;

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
import com.renlera.me.android.base.base3.home.activity.RankActivity;
import com.renlera.me.android.base.base3.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base3.mine.activity.EditInformationActivity;
import com.renlera.me.android.base.base3.mine.activity.LinkThirdActivity;
import com.renlera.me.android.base.base3.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.base.base3.mine.activity.SettingActivity;
import com.renlera.me.android.base.base3.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.base.base3.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.base.base3.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.base.base3.mine.activity.VipActivity;
import com.renlera.me.android.base.base3.mine.activity.VisitorActivity;
import com.renlera.me.android.base.base3.relation.activity.RelationActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import log.Logger;

import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;

import mg.GlideImageLoader;

import callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseMvpFragment;
import mvp.MineContract;
import mvp.MinePresenter;

import app.binding2.FragmentMineBinding;

import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Timestamp;
import app.model2.Toggle;

import app.model3.ModifyUserEvent;
import app.model3.VipRechargeEvent;

import app.account2.UserSession;

public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.Presenter> implements MineContract.View2, View.OnClickListener {
    public final String tag = "MineFragment";
    /**
     * Glide options for a male avatar: the same mipmap is the placeholder while loading and the
     * error image on failure, and lock() freezes the options so this shared instance cannot be
     * altered later.
     */
    public final com.bumptech.glide.request.RequestOptions maleAvatarOptions = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_male_placeholder)).placeholder(R.mipmap.mine_male_placeholder).lock();
    /**
     * Female counterpart of maleAvatarOptions, chosen by bindUserInfo whenever language is not
     * "1".
     */
    public final com.bumptech.glide.request.RequestOptions femaleAvatarOptions = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_female_placeholder)).placeholder(R.mipmap.mine_female_placeholder).lock();

    /**
     * Null until a cached or fetched Account is bound; bindUserInfo dereferences it without a
     * check, while the copy and visitors clicks test it first.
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
    public void initViews(Bundle savedInstanceState, View rootView) {
        // The presenter object is not stored here; later calls go through the presenter field,
        // which this class never assigns.
        new MinePresenter(this);
        // Paired with the unregister call in onDestroy; the two @Subscribe methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);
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
        binding.tvMember.setOnClickListener(this);
    }

    @Override
    public void loadCachedUser() {
        // Binds the session's cached account at once so the header is filled before the network
        // reply, then requests fresh details whether or not a cache existed.
        Account account = UserSession.getInstance().getUserInfo();
        if (account != null) {
            userInfo = account;
            bindUserInfo();
        }
        presenter.loadUserDetail();
    }

    @Override
    public void onUserInfoLoaded(Account info) {
        // A null result is ignored and the current display stays; otherwise the account is saved
        // to the session before binding, so the next loadCachedUser starts from it.
        if (info != null) {
            UserSession.getInstance().saveUserInfo(info);
            userInfo = info;
            bindUserInfo();
        }
    }

    @Override
    public void onGetUserFailed() {
        Logger.error(tag, "get user detail failed");
    }

    @Override
    public void showUserStats(Dimensions stats) {
        // stats must be non-null; each count is shown as its decimal text.
        binding.tvBuddy.setText(String.valueOf(stats.buddyCount));
        binding.tvAttention.setText(String.valueOf(stats.attentionCount));
        binding.tvFans.setText(String.valueOf(stats.fansCount));
    }

    @Override
    public void updateRedDot(List<Toggle> redDotEntityList) {
        // A null list leaves tvMember as it was, while an empty list or one with every entry off
        // shows it.
        if (redDotEntityList == null) {
            return;
        }
        boolean isShow = false;
        // Stops at the first entry that is on; for example [off, on, off] sets isShow at index 1
        // and hides tvMember.
        for (int i = 0; i < redDotEntityList.size(); i++) {
            if (redDotEntityList.get(i).on) {
                isShow = true;
                break;
            }
        }
        if (isShow) {
            binding.tvMember.setVisibility(View.GONE);
        } else {
            binding.tvMember.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigLoaded(Group config) {

    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id; llt_name with rl_edit_info, and the two header image views, each
        // share one branch.
        switch (v.getId()) {
            case R.id.ll_buddy:
                // The buddy, attention and fans rows open the same activity with 0, 1 and 2
                // respectively.
                RelationActivity.start(context, 0);
                break;
            case R.id.ll_attention:
                RelationActivity.start(context, 1);
                break;
            case R.id.ll_fans:
                RelationActivity.start(context, 2);
                break;
            case R.id.ll_diamonds:
                openDiamonds();
                break;
            case R.id.llt_name:
            case R.id.rl_edit_info:
                openEditInfo();
                break;
            case R.id.ll_member:
                openVip();
                break;
            case R.id.rlt_notify:
                // Hides the unread dot before opening notifications; showUnreadCount can show it
                // again for a later positive count.
                binding.ivNotifyCircle.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.rl_pay_history:
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.rl_setting:
                openSettings();
                break;
            case R.id.iv_headerCamera:
            case R.id.iv_headerImg:
                openAvatarUpload();
                break;
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Does nothing if tapped before any account has been bound, because userInfo is
                // still null then.
                if (userInfo == null) {
                    break;
                }
                // Copies userInfo.path, the same value tvId shows, under the clip label "id".
                ClipData clipData = ClipData.newPlainText("id", userInfo.path);
                cmb.setPrimaryClip(clipData);
                ToastUtils.showToastRes(R.string.copy_succeeded);
                break;
            case R.id.rl_visitors:
                openVisitors();
                // Zeroes the visitor count on the held account so a later bindUserInfo of this
                // object hides the badge; a freshly loaded Account replaces it.
                if (userInfo != null) {
                    userInfo.retries = 0;
                }
                binding.tvRecentVisitorsNum.setVisibility(View.GONE);
                break;
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
                break;
            case R.id.ll_ranking:
                RankActivity.start(getContext());
                break;
            default:
                break;
        }

    }

    public final void openVisitors() {
        VisitorActivity.start(context);
    }

    public final void openDiamonds() {
        DiamondsActivity.start(context);
    }

    public final void openSettings() {
        SettingActivity.start(context);
    }

    public final void openVip() {
        VipActivity.start(context, "2");
    }

    public final void openAvatarUpload() {
        UploadAvatarActivity.start(context);
    }

    public final void openPhotoUpload() {
        UploadPhotoActivity.start(context);
    }

    public final void openEditInfo() {
        EditInformationActivity.start(context);
    }

    /**
     * Requires userInfo to be non-null. TextUtils.equals treats a null language as unequal to "1",
     * so a missing value takes the female placeholder.
     */
    public final void bindUserInfo() {
        if (TextUtils.equals(userInfo.language, "1")) {
            Glide.with(this).load(this.userInfo.userAgent).apply(maleAvatarOptions).into(this.binding.ivHeaderImg);
        } else {
            Glide.with(this).load(this.userInfo.userAgent).apply(femaleAvatarOptions).into(this.binding.ivHeaderImg);
        }
        // Loads origin as the blurred header background, with mine_top as both placeholder and
        // error image.
        GlideImageLoader.loadBlurFragment(this, userInfo.origin, binding.ivAvatarBg, 1, R.mipmap.mine_top, R.mipmap.mine_top);
        binding.tvName.setText(userInfo.host);
        binding.tvId.setText(getString(R.string.user_id, userInfo.path));
        // Caps the visitor badge: 150 shows "99+", 42 shows "42", and 0 or a negative count hides
        // it.
        if (userInfo.retries > 0) {
            if (userInfo.retries > 99) {
                binding.tvRecentVisitorsNum.setText("99+");
            } else {
                binding.tvRecentVisitorsNum.setText(userInfo.retries + "");
            }
            binding.tvRecentVisitorsNum.setVisibility(View.VISIBLE);
        } else {
            binding.tvRecentVisitorsNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshUser() {
        refreshData();
    }

    @Override
    public void showUnreadCount(Integer unreadCount) {
        // Null, zero and negative counts all hide the notification dot.
        if (unreadCount != null && unreadCount > 0) {
            binding.ivNotifyCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivNotifyCircle.setVisibility(View.GONE);
        }
    }

    public final void loadVipStatus() {
        // The request is tagged with this fragment's toString(), the same key onDestroy passes to
        // cancelFetch.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp timestamp) {
                // timestamp must be non-null; when enabled, the VIP row, icon and expiry text are
                // shown, otherwise all three are hidden.
                if (timestamp.enabled) {
                    binding.tvVipSurplus.setVisibility(View.VISIBLE);
                    binding.ivVipIcon.setVisibility(View.VISIBLE);
                    binding.llVip.setVisibility(View.VISIBLE);
                    String year = DateUtils.formatYear(timestamp.millis);
                    String day = DateUtils.formatDay(timestamp.millis);
                    // formatMonth must give a 1-based month; parseInt turns "03" into 3, which
                    // picks index 2 of array_month.
                    String month = getResources().getStringArray(R.array.array_month)[Integer.parseInt(DateUtils.formatMonth(timestamp.millis)) - 1];
                    getResources().getString(R.string.membership_deadline);
                    // The expiry reads month, day and year separated by spaces.
                    binding.tvVipSurplus.setText(month + " " + day + " " + year);
                } else {
                    binding.tvVipSurplus.setVisibility(View.GONE);
                    binding.ivVipIcon.setVisibility(View.GONE);
                    binding.llVip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Shows a failure toast and logs the code and message through ChatLogHelper; the
                // VIP views keep their prior visibility.
                ToastUtils.showToast(getString(R.string.getvipStatefailed));
                ChatLogHelper.appendAndLog(new StringBuilder().append("code: ").append(code).append(",msg: "), message, "MineFragment", "isMemberVip", 1019);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, the unread count, red dots and user detail are requested
        // again, so returning from another screen refreshes them.
        presenter.loadUnreadCount();
        presenter.loadRedDots();
        presenter.loadUserDetail();
    }

    /**
     * Any posted ModifyUserEvent triggers a fresh user-detail load; MAIN thread mode delivers it
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent modifyUserEvent) {
        presenter.loadUserDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        loadVipStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same toString() key used by loadVipStatus to cancelFetch before unregistering
        // from EventBus.
        MembershipManager.getInstance().cancelFetch(toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Membership state is reloaded even when presenter is null; only the relation counts and
        // config calls are guarded.
        loadVipStatus();
        if (presenter != null) {
            presenter.loadRelationCounts();
            presenter.loadConfig();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {

    }
}
