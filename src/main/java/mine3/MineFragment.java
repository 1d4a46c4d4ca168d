/*
 * Shows the signed-in user's profile screen: avatar, blurred header, name, id, visitor badge,
 * relation counts, notification dot and membership deadline. On resume it first paints the user
 * cached in UserSession and then asks the presenter to refresh. The presenter answers through the
 * view callbacks here, such as onUserInfoLoaded, showUserStats, updateVipBadge and
 * showUnreadCount. Membership state is fetched separately through MembershipManager, and later
 * EventBus events re-run either the presenter refresh or that fetch. The EventBus registration and
 * the membership request key are both released in onDestroy, and every click is routed through a
 * single onClick switch.
 */
package mine3;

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
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base2.home.activity.RankActivity;
import com.renlera.me.android.base.base2.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base2.mine.activity.EditInformationActivity;
import com.renlera.me.android.base.base2.mine.activity.LinkThirdActivity;
import com.renlera.me.android.base.base2.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.base.base2.mine.activity.SettingActivity;
import com.renlera.me.android.base.base2.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.base.base2.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.base.base2.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.base.base2.mine.activity.VipActivity;
import com.renlera.me.android.base.base2.mine.activity.VisitorActivity;
import com.renlera.me.android.base.base2.relation.activity.RelationActivity;

import app.account2.UserSession;
import app.base.BaseMvpFragment;
import app.binding2.FragmentMineBinding;
import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Timestamp;
import app.model2.Toggle;
import app.model3.ModifyUserEvent;
import app.model3.VipRechargeEvent;
import app.popup.TextAppender;
import mvp.MineContract;
import app.presenter6.MinePresenter;

import callback.ApiCallback;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Objects;

import log.Logger;

import mg.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.Presenter> implements MineContract.View, View.OnClickListener {
    /**
     * Stays null until cached or loaded user info arrives. refreshUserInfo dereferences it without
     * a check, so it may only be called after this is set, which both of its callers do.
     */
    public Account currentUser;
    /**
     * The same drawable serves as placeholder and error image, and lock() makes the shared options
     * immutable, so later changes to them throw instead of altering every load.
     */
    public final RequestOptions maleAvatarOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_male_placeholder))
            .placeholder(R.mipmap.mine_male_placeholder)
            .lock();

    public final RequestOptions femaleAvatarOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_female_placeholder))
            .placeholder(R.mipmap.mine_female_placeholder)
            .lock();
    /**
     * Used as the log tag for Logger and ChatLogHelper output.
     */
    public final String tag = "MineFragment";

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onEmptyData() {

    }

    /**
     * user statistics
     */
    @Override
    public void showUserStats(Dimensions stats) {
        // The field mapping is z to buddies, y to attention and x to fans; the clicks on these
        // rows open RelationActivity tabs 0, 1 and 2.
        binding.tvBuddyCount.setText(String.valueOf(stats.z));
        binding.tvAttentionCount.setText(String.valueOf(stats.y));
        binding.tvFansCount.setText(String.valueOf(stats.x));
    }

    @Override
    public void onUserInfoLoaded(Account userInfo) {
        // A null result is ignored, which keeps both the current user and the cached session
        // entry.
        if (userInfo != null) {
            // Saving to the session first means the next onResumeData can paint this user before
            // the network answers.
            UserSession.getInstance().saveUserInfo(userInfo);
            currentUser = userInfo;
            refreshUserInfo();
        }
    }

    @Override
    public void createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void onResumeData() {
        //apply cached user info
        final Account userInfo = UserSession.getInstance().getUserInfo();
        // With no cached user, nothing is painted and currentUser keeps its previous value,
        // possibly null.
        if (Objects.nonNull(userInfo)) {
            currentUser = userInfo;
            refreshUserInfo();
        }
        // The refresh runs whether or not a cached user existed.
        presenter.refresh();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // the presenter attaches itself to this view
        new MinePresenter(this);
        // Needed for the @Subscribe methods below to receive events. The matching unregister is in
        // onDestroy, and EventBus throws if the same object registers twice without unregistering.
        EventBus.getDefault().register(this);
        // Every view given this fragment as its listener here must have a case in onClick. A view
        // without a case does nothing when tapped.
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
    public void onFragmentShown() {
        // The membership fetch does not depend on the presenter, so it runs even when the
        // presenter is null. Only the presenter calls are guarded.
        loadVipState();
        if (Objects.nonNull(presenter)) {
            presenter.loadData();
            presenter.start();
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public final void openVisitors() {
        VisitorActivity.start(context);
    }

    @Override
    public void updateVipBadge(List<Toggle> createdAtTime) {
        // A null list leaves the login entry as it was, while an empty list counts as not VIP and
        // shows it.
        if (Objects.isNull(createdAtTime)) {
            return;
        }
        boolean vip = false;
        // One toggle with on set is enough. For example, with [off, on, off] the loop stops at
        // index 1 and the login entry is hidden.
        for (int i = 0; i < createdAtTime.size(); i++) {
            if (createdAtTime.get(i).on) {
                vip = true;
                break;
            }
        }

        if (vip) {
            binding.tvMineLogin.setVisibility(View.GONE);

        } else {
            binding.tvMineLogin.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onSomethingLoaded(Group tProject) {
    }

    /**
     * MAIN thread mode lets the handler touch the UI directly. A profile change reloads through
     * the presenter, not from the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        loadVipState();
    }

    @Override
    public void onLoadFailed() {
    }

    public final void openDiamonds() {
        DiamondsActivity.start(context);
    }

    @Override
    public void showUnreadCount(Integer times) {
        // Null, zero and negative counts hide the dot. For example, 3 shows it and 0 hides it.
        if (Objects.nonNull(times) && times > 0) {
            binding.ivNotifyDot.setVisibility(View.VISIBLE);
        } else {
            binding.ivNotifyDot.setVisibility(View.GONE);
        }
    }

    public final void openEditInformation() {
        EditInformationActivity.start(context);
    }

    public final void refreshUserInfo() {

        // TextUtils.equals is null-safe. A language of "1" gets the male placeholder, and anything
        // else, null included, gets the female one; both load the URL in userAgent.
        if (TextUtils.equals(currentUser.language, "1")) {
            Glide.with(this)
                    .load(currentUser.userAgent)
                    .apply(maleAvatarOptions)
                    .into(binding.ivHeaderImg);
        } else {
            Glide.with(this)
                    .load(currentUser.userAgent)
                    .apply(femaleAvatarOptions)
                    .into(binding.ivHeaderImg);
        }

        // Loads origin blurred into the header background, with mine_top passed for both fallback
        // image arguments.
        GlideImageLoader.loadBlurFragment(this, currentUser.origin, binding.ivBg, 1, R.mipmap.mine_top, R.mipmap.mine_top);
        binding.tvName.setText(currentUser.host);
        // The id shown here is path, which is the same value the copy button puts on the
        // clipboard.
        binding.tvId.setText(getString(R.string.user_id, currentUser.path));
        // retries drives the visitor badge. Zero or less hides it, and above 99 it reads "99+".
        // For example, 120 shows "99+" and 5 has its exact count written through TextAppender.
        if (currentUser.retries > 0) {
            if (currentUser.retries > 99) {
                binding.tvVisitorCount.setText("99+");
            } else {
                TextAppender.appendAndSet(new StringBuilder(), currentUser.retries, "", binding.tvVisitorCount);
            }
            binding.tvVisitorCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvVisitorCount.setVisibility(View.GONE);
        }
    }

    /**
     * load user membership status
     */
    public final void loadVipState() {
        // The fragment's toString() is the request key. onDestroy cancels with the same value, so
        // the callback below cannot run into a destroyed view.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String message) {
                // On failure the user sees a toast, and the code and message are logged through
                // ChatLogHelper.
                ToastUtils.showToast(getString(R.string.getvipStatefailed));
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(",msg: "), message,
                        tag, "isMemberVip", 1019);
            }

            @Override
            public void onSuccess(Timestamp createdAtTime) {
                // The deadline label, VIP icon and VIP row are shown or hidden together, so all
                // three must be changed as a group.
                if (createdAtTime.enabled) {
                    binding.tvVipDeadline.setVisibility(View.VISIBLE);
                    binding.ivVip.setVisibility(View.VISIBLE);
                    binding.llVip.setVisibility(View.VISIBLE);

                    String createdAt = DateUtils.formatYear(createdAtTime.millis);
                    String updatedAt = DateUtils.formatDay(createdAtTime.millis);
                    String deletedAt = DateUtils.formatMonth(createdAtTime.millis);
                    // Expects formatMonth to return a numeric month from 1 to 12. For example, "3"
                    // selects index 2 of array_month, and a non-numeric value makes parseInt
                    // throw.
                    String monthStr = getResources().getStringArray(R.array.array_month)[Integer.parseInt(deletedAt) - 1];
                    String startTime = getResources().getString(R.string.membership_deadline);
                    // The text reads month name, day, then year, separated by single spaces.
                    binding.tvVipDeadline.setText(monthStr + " " + updatedAt + " " + createdAt);
                } else {
                    binding.tvVipDeadline.setVisibility(View.GONE);
                    binding.ivVip.setVisibility(View.GONE);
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
            // The avatar image and its camera icon both open the avatar upload screen.
            case R.id.iv_headerImg:
            case R.id.iv_headerCamera:
                openAvatarUpload();
                break;
            case R.id.llt_name:
            case R.id.rl_edit_info:
                openEditInformation();
                break;
            case R.id.rl_pay_history:
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.tv_copy:
                // Nothing is copied until user info is available.
                if (currentUser == null) {
                    break;
                }
                // Copies path under the clip label "id", which matches the value shown in tvId.
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("id", currentUser.path));
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            case R.id.rl_setting:
                openSettings();
                break;
            case R.id.rlt_notify:
                // The dot is cleared locally before the notifications screen opens, without
                // waiting for a new unread count.
                binding.ivNotifyDot.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.rl_visitors:
                openVisitors();
                // The cached count is reset only once user info is available.
                if (currentUser != null) {
                    // Zeroing the cached count keeps a later refreshUserInfo from showing the
                    // badge again for visitors already seen.
                    currentUser.retries = 0;
                }
                // The badge is hidden even when currentUser is null.
                binding.tvVisitorCount.setVisibility(View.GONE);
                break;
            case R.id.ll_buddy:
                // Buddies, attention and fans open RelationActivity with 0, 1 and 2 respectively.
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
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
                break;
            case R.id.ll_member:
                openVip();
                break;
            case R.id.ll_ranking:
                RankActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the membership request before the view is gone matters because onSuccess uses
        // binding and getResources. getResources throws once the fragment is detached.
        MembershipManager.getInstance().cancelRequest(toString());
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-attaches the presenter and then resumes it and refreshes the data.
        presenter.attach();
        presenter.resume();
        presenter.refresh();
    }

    public final void openAvatarUpload() {
        UploadAvatarActivity.start(context);
    }

    public final void openPhotoUpload() {
        UploadPhotoActivity.start(context);
    }

    public final void openVip() {
        VipActivity.start(context, "2");
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }
}
