/*
 * Fragment for the user's own profile page: it shows avatar, name, id, visitor badge, relation
 * counts, VIP expiry and an unread-notice dot, and routes taps to the matching screens. initData
 * binds the cached account from UserSession, then the MineContract presenter reloads details,
 * counts, unread size and tag list and calls back into the show methods. loadVipStatus queries
 * MembershipManager directly. EventBus events for profile edits and VIP recharge trigger reloads,
 * with registration in initViews and removal in onDestroy. The user field holds the last account
 * shown and is read by bindUser and the copy and visitor taps.
 */
package app.mine3;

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

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.RankActivity;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base1.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base1.mine.activity.EditInformationActivity;
import com.renlera.me.android.base.base1.mine.activity.LinkThirdActivity;
import com.renlera.me.android.base.base1.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.base.base1.mine.activity.SettingActivity;
import com.renlera.me.android.base.base1.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.base.base1.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.base.base1.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;
import com.renlera.me.android.base.base1.mine.activity.VisitorActivity;
import com.renlera.me.android.base.base1.relation.activity.RelationActivity;

import app.account2.UserSession;
import app.base.BaseMvpFragment;
import app.binding2.FragmentMineBinding;
import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;
import mg.GlideImageLoader;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Timestamp;
import app.model2.Toggle;
import app.model3.ModifyUserEvent;
import app.model3.VipRechargeEvent;
import app.net.ApiCallback;
import app.popup.TextAppender;
import app.util.Logger;
import app.vip.presenter.MineContract;
import app.vip.presenter.MinePresenterImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.Presenter> implements MineContract.View, View.OnClickListener {
    public final String tag = "MineFragment";
    /**
     * Last account shown. It stays null until a cached or loaded account arrives, so readers
     * outside bindUser check it, as onClick does.
     */
    public Account user;
    /**
     * Locked request options that use one placeholder image for both loading and errors. bindUser
     * picks this set or femaleOptions by user.language.
     */
    public final com.bumptech.glide.request.RequestOptions maleOptions = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_male_placeholder))
            .placeholder(R.mipmap.mine_male_placeholder).lock();
    public final com.bumptech.glide.request.RequestOptions femaleOptions = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.mine_female_placeholder))
            .placeholder(R.mipmap.mine_female_placeholder)
            .lock();

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void showUnreadSysMsgError() {

    }

    @Override
    public void showAttentionNumber(Dimensions attentionNumberOb) {
        // Writes fields z, y and x of the result into the buddy, attention and fans views, in that
        // order.
        binding.tvBuddy.setText(String.valueOf(attentionNumberOb.z));
        binding.tvAttention.setText(String.valueOf(attentionNumberOb.y));
        binding.tvFans.setText(String.valueOf(attentionNumberOb.x));
    }

    @Override
    public void showUserDetail(Account user) {
        // A null result is ignored, leaving the last bound account on screen. A real one is cached
        // in UserSession first, so the next initData can show it at once.
        if (user != null) {
            UserSession.getInstance().saveUserInfo(user);
            this.user = user;
            bindUser();
        }
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // Show the cached user first, then ask for fresh details
        Account user = UserSession.getInstance().getUserInfo();
        if (user != null) {
            this.user = user;
            bindUser();
        }
        // Runs even when a cached account was bound, so the cached data is replaced once
        // showUserDetail receives a result.
        presenter.loadUserDetail();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        // The instance is not kept here; onStart and the event handlers reach it through the
        // inherited presenter field.
        new MinePresenterImpl(this);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initViews on this instance from failing. Unregistering waits until onDestroy.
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
    }

    @Override
    public void onUserDetailError() {
        Logger.error(tag, "get user detail failed");
    }

    @Override
    public void onRefresh() {
        // VIP status is fetched regardless of the presenter; the two presenter calls are skipped
        // while it is null.
        loadVipStatus();
        if (presenter != null) {
            presenter.loadAttentionNumber();
            presenter.loadNoticeInfo();
        }
    }

    @Override
    public void showNoticeInfoError() {
        dismissLoadingDialog();
    }

    public final void openVisitors() {
        VisitorActivity.start(activity);
    }

    @Override
    public void showTagList(List<Toggle> tagList) {
        if (tagList == null) {
            return;
        }
        // The loop stops at the first entry that is on, so the count is only ever 0 or 1 and works
        // as a flag. For example, entries off, on, on give 1.
        int effectiveCount = 0;
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).on) {
                effectiveCount++;
                break;
            }
        }
        // Hide the login entry once any entry is switched on
        if (effectiveCount != 0) {
            binding.tvMineLogin.setVisibility(View.GONE);
        } else {
            binding.tvMineLogin.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent event) {
        // Reloads details after a profile change; the reply comes back through showUserDetail.
        presenter.loadUserDetail();
    }

    @Override
    public void onTagListError() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        loadVipStatus();
    }

    public final void openDiamonds() {
        DiamondsActivity.start(activity);
    }

    @Override
    public void showNoticeInfo(Group noticeInfo) {
    }

    @Override
    public void showUnreadCount(Integer unreadSize) {
        // A null or zero count hides the dot; any positive count shows it.
        if (unreadSize != null && unreadSize > 0) {
            binding.ivNotifyCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivNotifyCircle.setVisibility(View.GONE);
        }
    }

    public final void openEditInfo() {
        EditInformationActivity.start(activity);
    }

    public final void bindUser() {
        // A language equal to "1" selects maleOptions; any other value, null included, selects
        // femaleOptions.
        if (TextUtils.equals(user.language, "1")) {
            Glide.with(this).load(user.userAgent).apply((maleOptions)).into(binding.ivHeaderImg);
        } else {
            Glide.with(this).load(user.userAgent).apply((femaleOptions)).into(binding.ivHeaderImg);
        }
        GlideImageLoader.loadBlurFragment(this, user.origin, binding.ivAvatarBg, 1, R.mipmap.mine_top, R.mipmap.mine_top);
        binding.tvName.setText(user.host);
        binding.tvId.setText(getString(R.string.user_id, user.path));
        // Zero or negative hides the badge. Above 99 shows "99+", for example 150 gives "99+",
        // while 1 to 99 is written through TextAppender.
        if (user.retries > 0) {
            if (user.retries > 99) {
                binding.tvRecentVisitorsNum.setText("99+");
            } else {
                TextAppender.appendAndSet(new StringBuilder(), user.retries, "", binding.tvRecentVisitorsNum);
            }
            binding.tvRecentVisitorsNum.setVisibility(View.VISIBLE);
        } else {
            binding.tvRecentVisitorsNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    public final void loadVipStatus() {
        // toString() is the key that onDestroy passes to MembershipManager.cancel.
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(getString(R.string.getvipStatefailed));
                ChatLogHelper.appendAndLog(new StringBuilder().append("code: ").append(code).append(",msg: "), msg, tag, "isMemberVip", 1019);
            }

            @Override
            public void onSuccess(Timestamp vipConditionResponse) {
                if (vipConditionResponse.enabled) {
                    binding.tvVipSurplus.setVisibility(View.VISIBLE);
                    binding.ivVipIcon.setVisibility(View.VISIBLE);
                    binding.llVip.setVisibility(View.VISIBLE);
                    String year = DateUtils.formatYear(vipConditionResponse.millis);
                    String day = DateUtils.formatDay(vipConditionResponse.millis);
                    // array_month is indexed from 0, while the formatMonth text is parsed as a
                    // number from 1, hence the minus one. For example, "03" gives index 2, the
                    // third name.
                    String month = getResources().getStringArray(R.array.array_month)[Integer.parseInt(DateUtils.formatMonth(vipConditionResponse.millis)) - 1];
                    String deadline = getResources().getString(R.string.membership_deadline);
                    binding.tvVipSurplus.setText(month + " " + day + " " + year);
                } else {
                    // When not enabled, the expiry text, VIP icon and VIP row are all hidden.
                    binding.tvVipSurplus.setVisibility(View.GONE);
                    binding.ivVipIcon.setVisibility(View.GONE);
                    binding.llVip.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void openSettings() {
        SettingActivity.start(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch handles one view id and returns; ids not listed here do nothing.
        if (id == R.id.iv_headerImg || id == R.id.iv_headerCamera) {
            openAvatarUpload();
            return;
        } else if (id == R.id.ll_member) {
            openVip();
            return;
        } else if (id == R.id.rl_visitors) {
            openVisitors();
            // Clears the visitor count on the held account and hides the badge at once, so a later
            // bindUser of that same account keeps it hidden until fresh details replace it.
            if (user != null) {
                user.retries = 0;
            }
            binding.tvRecentVisitorsNum.setVisibility(View.GONE);
            return;
        } else if (id == R.id.ll_diamonds) {
            openDiamonds();
            return;
        } else if (id == R.id.rl_setting) {
            openSettings();
            return;
        } else if (id == R.id.ll_buddy) {
            // RelationActivity opens on index 0, 1 or 2 for the buddy, attention and fans rows
            // respectively.
            RelationActivity.startWithIndex(activity, 0);
            return;
        } else if (id == R.id.ll_attention) {
            RelationActivity.startWithIndex(activity, 1);
            return;
        } else if (id == R.id.ll_fans) {
            RelationActivity.startWithIndex(activity, 2);
            return;
        } else if (id == R.id.rl_edit_info || id == R.id.llt_name) {
            openEditInfo();
            return;
        } else if (id == R.id.ll_ranking) {
            RankActivity.start(getContext());
            return;
        } else if (id == R.id.rlt_notify) {
            // The dot is hidden locally before notifications open; the next loadUnreadSysMsgSize
            // in onStart sets it again from the reported count.
            binding.ivNotifyCircle.setVisibility(View.GONE);
            SystemNotificationActivity.start(getActivity());
            return;
        } else if (id == R.id.tv_copy) {
            // Nothing to copy before an account is loaded.
            if (user == null) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies user.path, the same value shown in tvId, under the label "id".
            ClipData mClipData = ClipData.newPlainText("id", user.path);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showToast(R.string.copy_succeeded);
            return;
        } else if (id == R.id.tv_mine_login) {
            LinkThirdActivity.start(getActivity());
            return;
        } else if (id == R.id.rl_pay_history) {
            PaymentHistoryActivity.start(getActivity());
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with the same toString() key used in loadVipStatus before leaving EventBus.
        MembershipManager.getInstance().cancel(this.toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads unread count, tag list and user details, so together with initData
        // the details may be requested twice.
        presenter.loadUnreadSysMsgSize();
        presenter.loadTagList();
        presenter.loadUserDetail();
    }

    public final void openAvatarUpload() {
        UploadAvatarActivity.start(activity);
    }

    public final void openPhotoUpload() {
        UploadPhotoActivity.start(activity);
    }

    public final void openVip() {
        VipActivity.start(this.activity, "2");
    }

}
