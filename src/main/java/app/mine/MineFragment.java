/*
 * Shows the user's own profile page: avatar, background image, name, ID, a recent-visitor badge,
 * VIP expiry, three relation counts and an unread-notification dot, with click targets that open
 * other screens. Cached account data from UserSession is drawn first, and the presenter callbacks
 * (showUserDetail, showAttentionNumber, showUnreadCount, showFriendList) later overwrite it. The
 * userInfo field is the state that those callbacks, refreshUserInfo and onClick share. The
 * membership request is keyed by this.toString() so that onDestroy can cancel it, and the EventBus
 * registration made in initView is undone there too.
 */
package app.mine;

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
import com.renlera.me.android.base.base1.home.fragment.LogFormatter;
import com.renlera.me.android.base.base4.home.activity.RankActivity;
import com.renlera.me.android.base.base4.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base4.mine.activity.EditInformationActivity;
import com.renlera.me.android.base.base4.mine.activity.LinkThirdActivity;
import com.renlera.me.android.base.base4.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.base.base4.mine.activity.SettingActivity;
import com.renlera.me.android.base.base4.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.base.base4.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.base.base4.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;
import com.renlera.me.android.base.base4.mine.activity.VisitorActivity;
import com.renlera.me.android.base.base4.relation.activity.RelationActivity;

import androidx.annotation.NonNull;
import g.Nullable;

import java.util.List;

import app.callback.ApiCallback;

import app.log.Logger;

import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;

import mg.GlideImageLoader;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.BaseMvpFragment;

import app.binding2.FragmentMineBinding;

import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Timestamp;
import app.model2.Toggle;

import app.model3.ModifyUserEvent;
import app.model3.VipRechargeEvent;

import app.popup.TextAppender;

import app.account2.UserSession;

import presenter.MineContract;
import presenter.MinePresenter;

public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.Presenter> implements MineContract.View2, View.OnClickListener {
    /**
     * Log tag used by onUserDetailError and by the membership error handler.
     */
    public final String tag = "MineFragment";

    /**
     * Uses the same drawable for the placeholder and the error image; lock() makes the options
     * immutable, so one instance can be shared by every avatar load.
     */
    public final com.bumptech.glide.request.RequestOptions maleAvatarPlaceholder = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_male_placeholder)).placeholder(R.mipmap.mine_male_placeholder).lock();
    public final com.bumptech.glide.request.RequestOptions femaleAvatarPlaceholder = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_female_placeholder)).placeholder(R.mipmap.mine_female_placeholder).lock();
    /**
     * Last account drawn on screen, set by initData from the session cache or by showUserDetail;
     * onClick reads its path and resets its retries.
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
    public void initData() {
        // Drawing the cached account first fills the screen at once, and loadUserDetail runs
        // whether or not a cache exists.
        Account userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            this.userInfo = userInfo;
            refreshUserInfo();
        }

        presenter.loadUserDetail();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        new MinePresenter(this);

        // Without this registration the two Subscribe methods below never fire; it is paired with
        // unregister in onDestroy.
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
        binding.tvMineLogin.setOnClickListener(this);
    }

    /**
     * Another screen's profile edit triggers a fresh detail load; MAIN thread mode keeps the
     * resulting view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent event) {
        presenter.loadUserDetail();
    }

    /**
     * A finished VIP recharge re-runs the membership query so the expiry line and VIP icons
     * update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        loadVipStatus();
    }

    @Override
    public void onLazyLoad() {
        loadVipStatus();
        // Guarded here because lazy loading may run before the presenter is available.
        if (presenter != null) {
            presenter.loadAttentionNumber();
            presenter.loadUserInfo();
        }
    }


    /**
     * Requires userInfo to be non-null. A language of "1" picks the male placeholder, and any
     * other value, null included, picks the female one. For the visitor badge, a count of 0 or
     * less hides it, 1 to 99 shows the number, and 150 shows "99+".
     */
    public final void refreshUserInfo() {
        // 头像
        if (TextUtils.equals(userInfo.language, "1")) {
            Glide.with(this).load(userInfo.userAgent).apply(maleAvatarPlaceholder).into(binding.ivHeaderImg);
        } else {
            Glide.with(this).load(userInfo.userAgent).apply(femaleAvatarPlaceholder).into(binding.ivHeaderImg);
        }

        // 头像背景
        GlideImageLoader.loadImage(this, userInfo.origin, binding.ivAvatarBg, 1, R.mipmap.mine_top, R.mipmap.mine_top);

        // 昵称
        binding.tvName.setText(userInfo.host);

        // ID
        binding.tvId.setText(getString(R.string.user_id, userInfo.path));

        // 最近浏览，N个人看过你
        if (userInfo.retries > 0) {
            if (userInfo.retries > 99) {
                binding.tvRecentVisitorsNum.setText("99+");
            } else {
                TextAppender.appendAndSet(new StringBuilder(), userInfo.retries, "", binding.tvRecentVisitorsNum);
            }

            binding.tvRecentVisitorsNum.setVisibility(View.VISIBLE);
        } else {
            binding.tvRecentVisitorsNum.setVisibility(View.GONE);
        }
    }

    /**
     * The key this.toString() is also passed to MembershipManager.cancel in onDestroy. On success,
     * enabled shows the expiry text and both VIP views, and otherwise hides all three.
     */
    public final void loadVipStatus() {
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp response) {
                if (response.enabled) {
                    binding.tvVipSurplus.setVisibility(View.VISIBLE);
                    binding.ivVipIcon.setVisibility(View.VISIBLE);
                    binding.llVip.setVisibility(View.VISIBLE);

                    String year = DateUtils.formatYear(response.millis);
                    String day = DateUtils.formatDay(response.millis);
                    // The month name is looked up as array_month[month − 1]; for example, a
                    // formatted month of "03" parses to 3 and selects index 2. Any text that is
                    // not a number from 1 to the array length throws here.
                    String month = getResources().getStringArray(R.array.array_month)[Integer.parseInt(DateUtils.formatMonth(response.millis)) - 1];
                    String membershipDeadline = getResources().getString(R.string.membership_deadline);
                    // Shown as month name, day and year, separated by single spaces.
                    binding.tvVipSurplus.setText(month + " " + day + " " + year);
                } else {
                    binding.tvVipSurplus.setVisibility(View.GONE);
                    binding.ivVipIcon.setVisibility(View.GONE);
                    binding.llVip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The failure is reported twice: a toast for the user, and a log entry with the
                // error code and message under this fragment's tag.
                ToastUtils.showToast(getString(R.string.getvipStatefailed));
                LogFormatter.appendAndLog(new StringBuilder("code: ").append(code).append(",msg: "), msg, tag, "isMemberVip", 1019);
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onUserDetailError() {
        Logger.error(tag, "get user detail failed");
    }

    /**
     * A null detail is ignored and the previous data stays on screen. Saving to UserSession means
     * the next initData starts from this account.
     */
    @Override
    public void showUserDetail(Account detail) {
        if (detail == null) {
            return;
        }

        UserSession.getInstance().saveUserInfo(detail);

        userInfo = detail;
        refreshUserInfo();
    }

    @Override
    public void showUnreadCount(Integer number) {
        // A null, zero or negative count hides the dot.
        if (number != null && number > 0) {
            binding.ivNotifyCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivNotifyCircle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAttentionNumber(Dimensions datas) {
        // Each count is written as a plain decimal string: z to buddies, y to attention, x to
        // fans.
        binding.tvBuddy.setText(String.valueOf(datas.z));
        binding.tvAttention.setText(String.valueOf(datas.y));
        binding.tvFans.setText(String.valueOf(datas.x));
    }

    @Override
    public void showUserInfo(Group info) {

    }

    @Override
    public void onUnreadCountError() {

    }

    /**
     * The link prompt is hidden as soon as any entry has on set. An empty list leaves it visible,
     * and a null list changes nothing.
     */
    @Override
    public void showFriendList(List<Toggle> list) {
        if (null == list) {
            return;
        }
        boolean isLogin = false;
        for (int i = 0; i < list.size(); i++) {
            Toggle people = list.get(i);
            if (people.on) {
                isLogin = true;
                break;
            }
        }
        if (isLogin) {
            binding.tvMineLogin.setVisibility(View.GONE);
        } else {
            binding.tvMineLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFriendListError() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the edit, notification or linking screens
        // refreshes these values; on first display this repeats the detail load from initData.
        presenter.loadUnreadCount();
        presenter.loadFriendList();
        presenter.loadUserDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key as loadVipStatus so a pending membership request for this fragment is
        // dropped.
        MembershipManager.getInstance().cancel(this.toString());

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Each id here matches a view given this listener in initView.
        switch (view.getId()) {
            case R.id.rl_setting:// 设置
                openSettings();
                break;
            case R.id.ll_member:// VIP
                openVip();
                break;
            case R.id.rl_visitors:// 访客
                openVisitors();
                // Clears the count locally and hides the badge at once; the next refreshUserInfo
                // sets it again from the user data it draws.
                userInfo.retries = 0;
                binding.tvRecentVisitorsNum.setVisibility(View.GONE);
                break;
            case R.id.ll_diamonds:// 钻石
                openDiamonds();
                break;
            // The camera icon and the avatar image fall through to the same upload screen.
            case R.id.iv_headerCamera:// 修改头像
            case R.id.iv_headerImg:
                openAvatarUpload();
                break;
            case R.id.rl_pay_history:// 我的支付历史
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.rl_edit_info:// 编辑资料
            case R.id.llt_name:// 点击名字编辑资料
                openEditInfo();
                break;
            case R.id.ll_ranking:// 排行榜
                RankActivity.start(getContext());
                break;
            case R.id.rlt_notify:// 系统通知
                // The dot is hidden as soon as the notification screen opens; onStart's unread
                // query can show it again.
                binding.ivNotifyCircle.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.ll_buddy:// 好友
                // The second argument selects the relation list: 0 for buddies, 1 for attention, 2
                // for fans, matching the three counters.
                RelationActivity.start(activity,0);
                break;
            case R.id.ll_attention:// 关注
                RelationActivity.start(activity,1);
                break;
            case R.id.ll_fans:// 粉丝
                RelationActivity.start(activity, 2);
                break;
            case R.id.tv_copy:// 复制
                // Copies userInfo.path, the value shown as the user ID, as plain text under the
                // label "id".
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("id", userInfo.path);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
        }
    }

    public final void openAvatarUpload() {
        UploadAvatarActivity.start(activity);
    }

    public final void openVisitors() {
        VisitorActivity.start(activity);
    }

    public final void openDiamonds() {
        DiamondsActivity.start(activity);
    }

    public final void openPhotoUpload() {
        UploadPhotoActivity.start(activity);
    }

    public final void openEditInfo() {
        EditInformationActivity.start(activity);
    }

    public final void openSettings() {
        SettingActivity.start(activity);
    }

    public final void openVip() {
        VipActivity.start(activity, "2");
    }
}
