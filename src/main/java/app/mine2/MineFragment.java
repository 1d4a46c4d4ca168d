/*
 * Builds the signed-in user's own profile page: avatar, name, id, recent-visitor badge, relation
 * counts, unread dot and VIP expiry, plus taps that open other screens. initData first draws the
 * page from the session's cached Account. onResume then asks the presenter and MembershipManager
 * for fresh data, and their callbacks update the views. showUserDetail writes the new account back
 * to UserSession before redrawing through refreshUserInfo. Bus events reload data after profile
 * edits and VIP recharges. The bus registration made in initViews is undone in onDestroy, together
 * with the membership entry keyed by toString().
 */
package app.mine2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.home.activity.RankActivity;
import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.EditInformationActivity;
import com.renlera.me.android.mine.activity.LinkThirdActivity;
import com.renlera.me.android.mine.activity.MyGiftActivity;
import com.renlera.me.android.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.mine.activity.SettingActivity;
import com.renlera.me.android.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.mine.activity.VisitorActivity;
import com.renlera.me.android.relation.activity.RelationActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net3.ApiCallback;

import app.account2.UserSession;
import app.account3.MineContract;
import app.account3.MinePresenterImpl;
import app.base.BaseMvpFragment;
import app.common.LocaleUtils;
import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Preferences;
import app.model2.Timestamp;
import app.model2.Toggle;
import app.model3.ModifyUserEvent;
import app.model3.ResetUserInfoEvent;
import app.model3.VipRechargeEvent;
import app.popup.TextAppender;
import analytics.AnalyticsTracker;
import app.binding2.FragmentMineBinding;
import com.bumptech.glide.request.RequestOptions;
import app.common2.Logger;
import ui.BindPhoneDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：个人详情界面
 */
public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.MinePresenter>
        implements MineContract.MineView, View.OnClickListener {

    /**
     * Log tag passed to Logger when the user-detail request fails.
     */
    public final String tag = "MineFragment";
    /**
     * Placeholder and error image for accounts whose language field is "1". lock() freezes this
     * shared options object, so later calls cannot change it in place.
     */
    public final RequestOptions maleAvatarOptions = RequestOptions.errorOf(R.mipmap.mine_male_placeholder)
            .placeholder(R.mipmap.mine_male_placeholder)
            .lock();
    /**
     * Used for every other language value, including null.
     */
    public final RequestOptions femaleAvatarOptions = RequestOptions.errorOf(R.mipmap.mine_female_placeholder)
            .placeholder(R.mipmap.mine_female_placeholder)
            .lock();

    /**
     * Stays null until initData or showUserDetail assigns it; refreshUserInfo reads it without a
     * null check.
     */
    public Account userInfo;

    // 格式化时间
    public static String formatDate(Date date) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
        // result is compared as text with the date stored in UserSession, so saving and comparing
        // must use the same pattern and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 实例化Fragment
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void initData() {
        // Reads the session's cached account; when there is none, the field and the page stay
        // untouched until showUserDetail delivers an account.
        Account userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            this.userInfo = userInfo;
            refreshUserInfo();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState, View root) {
        // Created here because onResume and the bus handlers call presenter methods.
        new MinePresenterImpl(this);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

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
        binding.rlMyGift.setOnClickListener(this);
        // These three entries use lambdas instead of the shared onClick switch.
        binding.llAttach.setOnClickListener(v -> openPhotoUpload());
        binding.ivVipIcon.setOnClickListener(v -> com.renlera.me.android.mine.activity.UserLevelActivity.start(context));
        // rl_team is looked up by id on the root view rather than through a binding field.
        binding.getRoot().findViewById(R.id.rl_team).setOnClickListener(v -> com.renlera.me.android.mine.activity.TeamActivity.start(context));
    }

    @Override
    public void showAttentionNumber(Dimensions response) {
        // x, y and z map to the buddy, attention and fans counters, in that order.
        binding.tvBuddy.setText(String.valueOf(response.x));
        binding.tvAttention.setText(String.valueOf(response.y));
        binding.tvFans.setText(String.valueOf(response.z));
    }

    @Override
    public void showUnreadCount(Integer response) {
        // A null or non-positive count hides the notification dot; a count of one or more shows
        // it.
        if (response != null && response > 0) {
            binding.ivNotifyCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivNotifyCircle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotificationInfo(Preferences response) {
        // Clears the in-progress flag and stores today's date, so the check in onResume skips
        // further fetches until the date changes. The bind dialog opens only when notifications is
        // true.
        BindPhoneDialog.bindInProgress = false;
        String dateString = formatDate(new Date());
        UserSession.getInstance().setLastBindCodeDate(dateString);
        if (response.notifications) {
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
            bindPhoneDialog.showCodeDialog(getChildFragmentManager());
        }
    }

    @Override
    public void showNotificationError(int errCode) {

    }

    @Override
    public void showUserDetail(Account response) {
        // A null response leaves both the session and the page unchanged.
        if (response != null) {
            UserSession.getInstance().saveUserInfo(response);
            // Posted after saveUserInfo, so a subscriber that reads UserSession gets the new
            // account.
            EventBus.getDefault().post(new ResetUserInfoEvent());

            this.userInfo = response;
            refreshUserInfo();
        }
    }

    @Override
    public void showUserDetailError() {
        Logger.log(tag, "get user detail failed");
    }

    @Override
    public void showUnreadCountError() {

    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the unread count, friend toggles, user detail, VIP status and
        // attention counts, so returning from a child screen shows changes made there.
        presenter.loadUnreadCount();
        presenter.loadFriends();
        presenter.loadUserDetail();
        loadVipStatus();
        if (presenter != null) {
            presenter.loadAttentionNumber();
        }
        String dateString = formatDate(new Date());
        // Fetches when the stored date differs from today or a bind is still in progress. Example:
        // if the stored date equals today and bindInProgress is false, nothing is requested; on
        // the next day the strings differ and the fetch runs again.
        if (!TextUtils.equals(dateString, UserSession.getInstance().getLastBindCodeDate()) ||
                BindPhoneDialog.bindInProgress) {
            presenter.loadNotificationInfo();
        }
    }

    @Override
    public void initListener() {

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
    public void showFriends(List<Toggle> items) {
        if (items == null) {
            return;
        }
        // Set when any toggle is on. Example: items [off, on] stops the loop at index 1 and hides
        // the login link. An empty list keeps the link visible, and a null list returns early,
        // leaving its visibility unchanged.
        boolean isImmediateDeactivation = false;
        for (int i = 0; i < items.size(); i++) {
            Toggle data = items.get(i);
            if (data.on) {
                isImmediateDeactivation = true;
                break;
            }
        }
        if (isImmediateDeactivation) {
            binding.tvMineLogin.setVisibility(View.GONE);
        } else {
            binding.tvMineLogin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showFriendsError() {

    }

    @Override
    public void showUserInfo(Group response) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the listeners registered with this in initViews; an id without
        // a case does nothing.
        switch (v.getId()) {
            case R.id.rl_pay_history:
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.rl_visitors:
                // Opening visitors clears the badge: retries on the in-memory account is set to
                // zero and the counter hidden, so a later refreshUserInfo on this object keeps the
                // badge hidden.
                openVisitors();
                if (userInfo != null) {
                    userInfo.retries = 0;
                }
                binding.tvRecentVisitorsNum.setVisibility(View.GONE);
                break;
            case R.id.llt_name:
            case R.id.rl_edit_info:
                openEditInfo();
                break;
            case R.id.ll_ranking:
                RankActivity.start(getContext());
                break;
            case R.id.iv_headerCamera:
            case R.id.iv_headerImg:
                openAvatarUpload();
                break;
            case R.id.tv_copy:
                // Without an account there is no id to copy, so the tap is ignored. Otherwise path
                // goes onto the clipboard under the label "id" and a toast confirms it.
                if (userInfo == null) {
                    break;
                }
                ClipboardManager cmb = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("id", userInfo.path);
                cmb.setPrimaryClip(clip);
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            case R.id.rl_setting:
                openSettings();
                break;
            case R.id.rlt_notify:
                // 隐藏未读提示
                binding.ivNotifyCircle.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.ll_diamonds:
                openDiamonds();
                break;
            case R.id.ll_buddy:
                // The second argument is 0, 1 or 2 for the buddy, attention and fans entries
                // respectively.
                RelationActivity.start(context, 0);
                break;
            case R.id.ll_attention:
                RelationActivity.start(context, 1);
                break;
            case R.id.ll_fans:
                RelationActivity.start(context, 2);
                break;
            case R.id.rl_my_gift:
                MyGiftActivity.launch(getContext());
                break;
            case R.id.ll_member:
                openVip();
                break;
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
                break;

        }
    }

    /**
     * Delivered on the main thread, since the reload ends in view updates. A profile edit
     * elsewhere triggers a fresh user-detail load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent modifyUserEvent) {
        presenter.loadUserDetail();
    }

    /**
     * A recharge re-queries membership so the VIP views reflect the new expiry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent modifyUserEvent) {
        loadVipStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same toString() key as fetchMembership in loadVipStatus, dropping this
        // fragment's entry.
        MembershipManager.getInstance().remove(toString());
        // Undoes the register call made in initViews.
        EventBus.getDefault().unregister(this);
    }

    // 刷新用户信息
    public final void refreshUserInfo() {
        // TextUtils.equals accepts null, so a missing language falls through to the female
        // placeholder.
        if (TextUtils.equals(userInfo.language, "1")) {
            com.bumptech.glide.Glide.with(this)
                    .load(userInfo.userAgent)
                    .apply(maleAvatarOptions)
                    .into(binding.ivHeaderImg);
        } else {
            com.bumptech.glide.Glide.with(this)
                    .load(userInfo.userAgent)
                    .apply(femaleAvatarOptions)
                    .into(binding.ivHeaderImg);
        }
        binding.tvName.setText(userInfo.host);
        binding.tvId.setText(getString(R.string.user_id, userInfo.path));
        // Badge rules: zero or less hides it, 1 to 99 shows the number through TextAppender, and
        // more than 99 shows "99+". Example: 150 displays "99+".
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
     * 获取VIP时间
     */
    public final void loadVipStatus() {
        // toString() identifies this fragment to MembershipManager; onDestroy removes the same
        // key.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailed(int code, String message) {
                // On failure a toast is shown and the code and message are logged, while the VIP
                // views keep their previous visibility.
                ToastUtils.showToast(getString(R.string.getvipStatefailed));
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code)
                        .append(",msg: "), message, "MineFragment", "isMemberVip", 1019);
            }

            @Override
            public void onResult(Timestamp memberData) {
                // When enabled is true, the expiry text, VIP icon, VIP row and diamonds entry are
                // shown; otherwise all four are hidden.
                if (memberData.enabled) {
                    binding.tvVipSurplus.setVisibility(View.VISIBLE);
                    binding.ivVipIcon.setVisibility(View.VISIBLE);
                    binding.llVip.setVisibility(View.VISIBLE);
                    binding.llDiamonds.setVisibility(View.VISIBLE);
                    String year = DateUtils.formatYear(memberData.millis);
                    String day = DateUtils.formatDay(memberData.millis);
                    String month = DateUtils.formatMonth(memberData.millis);
                    String[] stringArray = getResources().getStringArray(R.array.array_month);
                    // Converts the 1-based month text to an array index: "03" parses to 3 and
                    // selects entry 2. array_month therefore needs twelve names in calendar order.
                    int date = Integer.parseInt(month) - 1;
                    getResources().getString(R.string.membership_deadline);
                    // The Chinese locale shows year.month.day with a numeric month; other locales
                    // show the month name, day and year separated by spaces.
                    if (LocaleUtils.isChinese()) {
                        binding.tvVipSurplus.setText(year + "." + DateUtils.formatMonth(memberData.millis) + "." + day);
                    } else {
                        binding.tvVipSurplus.setText(stringArray[date] + " " + day + " " + year);
                    }
                }else {
                    binding.tvVipSurplus.setVisibility(View.GONE);
                    binding.ivVipIcon.setVisibility(View.GONE);
                    binding.llVip.setVisibility(View.GONE);
                    binding.llDiamonds.setVisibility(View.GONE);
                }
            }
        });
    }

    // 打开设置界面
    public final void openSettings() {
        SettingActivity.start(context);
    }

    // 打开编辑界面
    public final void openEditInfo() {
        EditInformationActivity.start(context);
    }

    // 打开头像界面
    public final void openAvatarUpload() {
        UploadAvatarActivity.start(context);
    }

    // 打开照片上传界面
    public final void openPhotoUpload() {
        UploadPhotoActivity.start(context);
    }

    // 打开历史访客界面
    public final void openVisitors() {
        VisitorActivity.start(context);
    }

    // 打开钻石界面
    public final void openDiamonds() {
        DiamondsActivity.startWithPrimitive(context,true);
    }

    // 打开VIP界面
    public final void openVip() {
        // Records "mine_vip" as the pending source before VipActivity starts.
        AnalyticsTracker.Holder.INSTANCE.setPendingSource("mine_vip");
        VipActivity.startVipWithPrimitive(context,"2",true);
    }
}
