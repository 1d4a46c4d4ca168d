/*
 * Renders the user's own profile page and routes taps on its rows to other screens. Cached session
 * data is drawn first, then a presenter request refreshes it. Presenter callbacks such as
 * showUserDetail, showUnreadCount, showAttentionCount and showContacts update individual views.
 * userInfo holds the account last drawn, and bindUserInfo reads it. Membership status comes from
 * MembershipManager under this fragment's toString() tag, which onDestroy cancels. EventBus events
 * for profile edits and VIP recharges trigger fresh fetches.
 */
package app.mine.ui;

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
import com.renlera.me.android.base.base6.home.activity.RankActivity;
import com.renlera.me.android.base.base6.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base6.mine.activity.EditInformationActivity;
import com.renlera.me.android.base.base6.mine.activity.LinkThirdActivity;
import com.renlera.me.android.base.base6.mine.activity.PaymentHistoryActivity;
import com.renlera.me.android.base.base6.mine.activity.SettingActivity;
import com.renlera.me.android.base.base6.mine.activity.SystemNotificationActivity;
import com.renlera.me.android.base.base6.mine.activity.UploadAvatarActivity;
import com.renlera.me.android.base.base6.mine.activity.UploadPhotoActivity;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;
import com.renlera.me.android.base.base6.mine.activity.VisitorActivity;
import com.renlera.me.android.base.base6.relation.activity.RelationActivity;

import androidx.annotation.NonNull;
import g.Nullable;

import java.util.List;

import kj.Logger;

import app.core.DateUtils;
import app.core.MembershipManager;
import app.core.ToastUtils;

import kg.ApiCallback;

import app.binding2.FragmentMineBinding;

import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Timestamp;
import app.model2.Toggle;

import app.model3.ModifyUserEvent;
import app.model3.VipRechargeEvent;

import app.account2.UserSession;

import app.popup.TextAppender;

import app.base.BaseMvpFragment;

import com.bumptech.glide.request.RequestOptions;

import mg.GlideImageLoader;

import presenter2.MineContract;
import presenter2.MinePresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MineContract.MinePresenter>
        implements MineContract.MineView, View.OnClickListener {

    /**
     * Uses one image as both placeholder and error fallback. lock() freezes the options, so
     * applying them in bindUserInfo cannot change this shared field.
     */
    public final RequestOptions maleAvatarOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_male_placeholder)).placeholder(R.mipmap.mine_male_placeholder).lock();
    public final RequestOptions femaleAvatarOptions = ((RequestOptions) RequestOptions.errorOf(R.mipmap.mine_female_placeholder)).placeholder(R.mipmap.mine_female_placeholder).lock();

    public final String tag = "MineFragment";
    /**
     * Null until either the session cache or the server supplies an account. bindUserInfo
     * dereferences it, so it must only run after this is set.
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
        new MinePresenterImpl(this);
        // Registers without checking first; onDestroy undoes it.
        EventBus.getDefault().register(this);

        ((FragmentMineBinding) binding).rlSetting.setOnClickListener(this);
        ((FragmentMineBinding) binding).llMember.setOnClickListener(this);
        ((FragmentMineBinding) binding).rlVisitors.setOnClickListener(this);
        ((FragmentMineBinding) binding).llDiamonds.setOnClickListener(this);
        ((FragmentMineBinding) binding).ivHeaderImg.setOnClickListener(this);
        ((FragmentMineBinding) binding).ivHeaderCamera.setOnClickListener(this);
        ((FragmentMineBinding) binding).rlPayHistory.setOnClickListener(this);
        ((FragmentMineBinding) binding).rlEditInfo.setOnClickListener(this);
        ((FragmentMineBinding) binding).llRanking.setOnClickListener(this);
        ((FragmentMineBinding) binding).rltNotify.setOnClickListener(this);
        ((FragmentMineBinding) binding).llBuddy.setOnClickListener(this);
        ((FragmentMineBinding) binding).llAttention.setOnClickListener(this);
        ((FragmentMineBinding) binding).llFans.setOnClickListener(this);
        ((FragmentMineBinding) binding).lltName.setOnClickListener(this);
        ((FragmentMineBinding) binding).tvCopy.setOnClickListener(this);
        ((FragmentMineBinding) binding).tvMineLogin.setOnClickListener(this);

    }

    /**
     * Draws the cached account immediately, so the page is not blank, and then always asks the
     * server. showUserDetail later overwrites both the view and the cache.
     */
    @Override
    public void restoreUserInfo() {
        UserSession userSession = UserSession.getInstance();
        Account userDetailData = userSession.getUserInfo();

        if (userDetailData != null) {
            userInfo = userDetailData;
            bindUserInfo();
        }

        presenter.getUserDetail();

    }

    @Override
    public void onClick(View v) {

        // Every id here belongs to a view given this listener in initView. An id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_member:
                openVip();
                break;
            case R.id.rl_visitors:
                openVisitors();
                // Clears the visitor count only locally and hides the badge. The next bindUserInfo
                // with server data can show it again.
                if (userInfo != null) {
                    userInfo.retries = 0;
                }
                ((FragmentMineBinding) binding).tvRecentVisitorsNum.setVisibility(View.GONE);
                break;
            case R.id.ll_ranking:
                RankActivity.start(getContext());
                break;
            case R.id.iv_headerCamera:
            case R.id.iv_headerImg:
                openAvatarUpload();
                break;
            case R.id.rl_setting:
                openSettings();
                break;
            case R.id.llt_name:
            case R.id.rl_edit_info:
                openEditInformation();
                break;
            case R.id.rlt_notify:
                ((FragmentMineBinding) binding).ivNotifyCircle.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.ll_buddy:
                // The buddy, attention and fans rows open RelationActivity with 0, 1 and 2
                // respectively.
                RelationActivity.start(activity, 0);
                break;
            case R.id.ll_attention:
                RelationActivity.start(activity, 1);
                break;
            case R.id.ll_fans:
                RelationActivity.start(activity, 2);
                break;
            case R.id.ll_diamonds:
                openDiamonds();
                break;
            case R.id.rl_pay_history:
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.tv_copy:
                // Skips copying until an account is loaded. Otherwise it copies userInfo.path, the
                // same value tvId displays, under the label "id".
                if (userInfo == null) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("id", userInfo.path);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.getUnreadCount();
        presenter.getRelationCount();
        presenter.getUserDetail();
    }

    @Override
    public void refreshData() {
        checkVipStatus();
        if (presenter != null) {
            presenter.getLinkedAccounts();
            presenter.getStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any membership fetch still pending under this fragment's tag, so its callback
        // cannot reach the binding afterwards.
        MembershipManager.getInstance().cancel(this.toString());
        EventBus.getDefault().unregister(this);
    }

    public final void openEditInformation() {
        EditInformationActivity.start(activity);
    }

    public final void openSettings() {
        SettingActivity.start(activity);
    }

    public final void openAvatarUpload() {
        UploadAvatarActivity.start(activity);
    }

    public final void openPhotoUpload() {
        UploadPhotoActivity.start(activity);
    }

    public final void openVisitors() {
        VisitorActivity.start(activity);
    }

    public final void openDiamonds() {
        DiamondsActivity.start(activity);
    }

    public final void openVip() {
        VipActivity.start(activity, "2");
    }

    @Override
    public void showContacts(List<Toggle> sources) {

        if (sources == null) {
            return;
        }

        boolean hasOpened = false;

        for (int i = 0; i < sources.size(); i++) {
            Toggle toggle = sources.get(i);
            if (toggle.on) {
                hasOpened = true;
                break;
            }
        }

        if (hasOpened) {
            ((FragmentMineBinding) binding).tvMineLogin.setVisibility(View.GONE);
        } else {
            ((FragmentMineBinding) binding).tvMineLogin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showUnreadCount(Integer count) {

        // Treats null the same as zero and hides the unread dot. Any positive count shows it.
        if (count != null && count > 0) {
            ((FragmentMineBinding) binding).ivNotifyCircle.setVisibility(View.VISIBLE);
        } else {
            ((FragmentMineBinding) binding).ivNotifyCircle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserDetail(Account response) {

        // Ignores a null response, which keeps both the current view and the cached session
        // account.
        if (response == null) {
            return;
        }

        UserSession userSession = UserSession.getInstance();

        // Saves to the session first, so that restoreUserInfo can draw this account immediately
        // next time.
        userSession.saveUserInfo(response);

        userInfo = response;

        bindUserInfo();

    }

    /**
     * Requires userInfo to be non-null. A language of exactly "1" selects maleAvatarOptions, and
     * anything else, null included, selects femaleAvatarOptions. The two differ only in
     * placeholder and error image.
     */
    public final void bindUserInfo() {

        if (TextUtils.equals(userInfo.language, "1")) {
            Glide.with(this).load(userInfo.userAgent).apply(maleAvatarOptions).into(((FragmentMineBinding) binding).ivHeaderImg);
        } else {
            Glide.with(this).load(userInfo.userAgent).apply(femaleAvatarOptions).into(((FragmentMineBinding) binding).ivHeaderImg);
        }

        GlideImageLoader.loadBlurFragment(this, userInfo.origin, ((FragmentMineBinding) binding).ivAvatarBg, 1, R.mipmap.mine_top, R.mipmap.mine_top);
        ((FragmentMineBinding) binding).tvName.setText(userInfo.host);
        ((FragmentMineBinding) binding).tvId.setText(getString(R.string.user_id, userInfo.path));

        // Counts of zero or below hide the badge, and counts above 99 are capped as text. For
        // example, 150 shows "99+", while 7 is written by TextAppender.
        if (userInfo.retries > 0) {
            if (userInfo.retries > 99) {
                ((FragmentMineBinding) binding).tvRecentVisitorsNum.setText("99+");
            } else {
                TextAppender.appendAndSet(new StringBuilder(), userInfo.retries, "", ((FragmentMineBinding) binding).tvRecentVisitorsNum);
            }
            ((FragmentMineBinding) binding).tvRecentVisitorsNum.setVisibility(View.VISIBLE);
        } else {
            ((FragmentMineBinding) binding).tvRecentVisitorsNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAttentionCount(Dimensions response) {
        ((FragmentMineBinding) binding).tvBuddy.setText(String.valueOf(response.z));
        ((FragmentMineBinding) binding).tvAttention.setText(String.valueOf(response.y));
        ((FragmentMineBinding) binding).tvFans.setText(String.valueOf(response.x));
    }

    /**
     * The callback writes to binding, which is why onDestroy cancels this request through the same
     * toString() tag.
     */
    public final void checkVipStatus() {
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                //加载数据成功
                if (data.enabled) {
                    ((FragmentMineBinding) binding).tvVipSurplus.setVisibility(View.VISIBLE);
                    ((FragmentMineBinding) binding).ivVipIcon.setVisibility(View.VISIBLE);
                    ((FragmentMineBinding) binding).llVip.setVisibility(View.VISIBLE);

                    String year = DateUtils.formatYear(data.millis);
                    String day = DateUtils.formatDay(data.millis);
                    // The array is indexed by month number minus one. For example, if formatMonth
                    // returns "03", parseInt gives 3 and the name is read from index 2, so
                    // formatMonth must return 1 to 12.
                    String month = getResources().getStringArray(R.array.array_month)[Integer.parseInt(DateUtils.formatMonth(data.millis)) - 1];
                    String membership_deadline = MineFragment.this.getResources().getString(R.string.membership_deadline);
                    ((FragmentMineBinding) binding).tvVipSurplus.setText(month + " " + day + " " + year);
                } else {
                    ((FragmentMineBinding) binding).tvVipSurplus.setVisibility(View.GONE);
                    ((FragmentMineBinding) binding).ivVipIcon.setVisibility(View.GONE);
                    ((FragmentMineBinding) binding).llVip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed check only shows a toast and logs under code 1019. The VIP views keep
                // whatever visibility they had.
                ToastUtils.showToast(MineFragment.this.getString(R.string.getvipStatefailed));

                ChatLogHelper.logError(new StringBuilder("code: ").append(code)
                        .append(",msg: "), msg, "MineFragment", "isMemberVip", 1019);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(ModifyUserEvent event) {
        presenter.getUserDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        checkVipStatus();
    }

    @Override
    public void onContactsLoadFailed() {

    }

    @Override
    public void showUnreadError() {

    }

    @Override
    public void loadStatus() {
        hideLoading();
    }

    @Override
    public void showStatus(Group response) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onInfoFailed() {
        // A failed fetch only logs, which leaves any cached profile on screen.
        Logger.error(tag, "get user detail failed");
    }
}
