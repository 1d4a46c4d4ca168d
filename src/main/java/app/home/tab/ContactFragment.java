/*
 * A contact tab that shows either a recommended-users banner or a VIP promotion banner, depending
 * on a VIP check. It also hosts an embedded contact list as a child fragment and restores an IM
 * login when needed. onActivityCreated attaches a ContactPresenter, runs the VIP check and inserts
 * the list. The check's result chooses which banner to show and which presenter load to call, and
 * that data comes back through showContacts or showBanners. The embedded list reports unread
 * counts, login status and block changes through a listener, and block changes travel back to the
 * list through EventBus. onResume retries the IM login when the last reported status was UNLOGIN.
 */
package app.home.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.NimManager;
import com.renlera.me.android.mine.activity.VipActivity;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import home2.MessageBannerAdapter;

import home2.RecommendBannerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract.ContactContract;
import app.contract.ContactPresenter;

import java.util.List;

import app.im.helper.IMLoginHelper;
import bridge.AppBridge;
import badge.HomeItemFactory;

import app.im.SystemMessageModule;
import app.im.VipCallback;
import app.vip.VideoChatModule;

import app.common2.Logger;

import app.core.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.binding2.FragmentContactBinding;

import app.model2.Credentials;

import app.model.UserProfile;

import app.model3.ResultMessage;

import app.event.UserBlockEvent;
import app.event.VipRefreshEvent;

import app.base.BaseMvpFragment;

import analytics.AnalyticsTracker;

import app.core.LogoutManager;

import app.model4.GroupInfo;

import app.call3.CallLauncher;

import call.CallModule.CallManager;

public class ContactFragment extends BaseMvpFragment<FragmentContactBinding, ContactContract.IPresenter> implements ContactContract.IView {

    /**
     * The embedded list fragment. initContactList creates it once and reuses it on later calls.
     */
    public com.milero.michat.ui.ContactFragment contactListFragment;
    /**
     * The last login status reported by the embedded list. It is null until the first report, and
     * while it is null reLogin does nothing.
     */
    public StatusCode loginStatus;

    /**
     * These paging values are passed to loadContacts. This class never changes pageIndex, so each
     * load asks for page 1 with 50 items.
     */
    public int pageIndex = 1;
    public int pageSize = 50;


    @Override
    public void showContacts(List<UserProfile> networkCallbackContact) {
        showContactList(networkCallbackContact);
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onErrorDismissed(int code, String msg) {

    }

    @Override
    public void showBanners(List<Credentials> networkCallbackBanner) {
        showBannerList(networkCallbackBanner);
    }


    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentContactBinding.inflate(inflater, container, false);

    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // Registers both banners as observers of the view's lifecycle, so they follow the view
        // rather than the fragment.
        binding.bannerRecommend.addBannerLifecycleObserver(getViewLifecycleOwner());
        binding.bannerVip.addBannerLifecycleObserver(getViewLifecycleOwner());
    }

    /**
     * Runs on the main thread for each ResultMessage, including those posted from onBlockChanged,
     * and passes the account to the embedded list. It expects contactListFragment to be set
     * already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage msg) {
        contactListFragment.blockUser(msg.text);
    }

    public final void initContactList() {
        // The list and its listener are created only once; later calls reuse the same instance.
        if (contactListFragment == null) {
            contactListFragment = new com.milero.michat.ui.ContactFragment();
            contactListFragment.setListener(new com.milero.michat.ui.ContactFragment.ContactListener() {
                @Override
                public void onUnreadChanged(int unreadNum) {
                    // Passes the list's unread count to the home item dispatcher.
                    HomeItemFactory.Dispatcher.getInstance().dispatch(unreadNum);
                }

                @Override
                public void onAutoLoginFailed() {
                    // Logout needs a live activity, so it is skipped when the fragment is detached
                    // or its activity is destroyed.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        LogoutManager.getInstance().logout(getActivity());
                    }
                }

                @Override
                public void onBlockChanged(UserBlockEvent event) {
                    // Only event type 2 is re-posted. It goes out through EventBus and comes back
                    // in getBlockEvent on the main thread.
                    if (event.type == 2) {
                        EventBus.getDefault().post(new ResultMessage(event.account));
                    }
                }

                @Override
                public void onRefreshRequested() {
                    // A refresh request from the list runs the VIP check again, and that check
                    // reloads the banners.
                    subscribeLoginState();
                }

                @Override
                public void onStatusChanged(StatusCode code) {
                    // Stores the status that reLogin later checks.
                    loginStatus = code;
                }
            });
        }
        // The transaction runs on every call and places the kept list instance into fl_contact.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_contact, contactListFragment)
                .commit();
    }

    /**
     * Follows the same flow as the call record tab, with two differences: it starts the call
     * through startVideoCallWithIds, and it opens the VIP screen without setting a VIP source
     * first.
     */
    public void startVideoChat(UserProfile userProfile) {

        if (CallManager.Holder.getInstance().isBusy()) { return; }

        VideoChatModule.ChatStore.getInstance().requestCall(toString(), ContactFragment.class.getSimpleName(), userProfile.imAccount, "videoChat", new VideoChatModule.CallCallback() {

            @Override
            public void onCall(GroupInfo groupInfo) {

                String channelName = null, sign = null;
                long uid = 0L;
                if (groupInfo.sign != null) {
                    channelName = userProfile.imAccount;
                    sign = groupInfo.sign;
                    uid = groupInfo.uid;
                }

                if (groupInfo.canCall) {
                    CallLauncher.startVideoCallWithIds(getActivity(), userProfile, channelName, sign, uid);
                } else if (groupInfo.lackBalance) {
                    if (!groupInfo.handled) {
                        AppBridge.Holder.getInstance().getNavigator().openRecharge(getContext());
                    }
                } else {
                    AppBridge.Holder.getInstance().getNavigator().openVip(getContext(), "3");
                }
            }

            @Override
            public void onFail(int code) {
                ToastUtils.showToast(R.string.get_vip_failed);
            }
        });

    }

    /**
     * Builds a new adapter for each banner list it receives. Tapping a slide records chat_list_top
     * as the pending analytics source and opens the VIP screen with that slide's grantType.
     */
    public final void showBannerList(List<Credentials> networkCallbackBanner) {
        BannerAdapter<Credentials, MessageBannerAdapter.MessageBannerHolder> messageBannerAdapter = new MessageBannerAdapter(networkCallbackBanner);
        binding.bannerVip.setAdapter(messageBannerAdapter);
        messageBannerAdapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials data, int position) {
                AnalyticsTracker.Holder.INSTANCE.setPendingSource("chat_list_top");
                VipActivity.startVip(context, data.grantType);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //先设置一下MVP封装的P层
        setPresenter(new ContactPresenter(this));

        // This runs after the presenter is attached, because the VIP check's callback calls
        // presenter.loadContacts or presenter.loadBanners.
        subscribeLoginState();
        initContactList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the VIP-check callbacks and video-call requests registered under this fragment's
        // toString key.
        SystemMessageModule.ContactStore.getInstance().cancelCallbacks(toString());
        VideoChatModule.ChatStore.getInstance().remove(toString());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("reLoginIM","---onResume---");
        // Every resume checks whether the IM login needs to be restored.
        reLogin();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void showContactList(List<UserProfile> userProfileList) {
        // Builds a new adapter for each contact list. Chat opens a talk screen for that profile,
        // and video goes through startVideoChat.
        RecommendBannerAdapter recommendBannerAdapter = new RecommendBannerAdapter(userProfileList);
        binding.bannerRecommend.setAdapter(recommendBannerAdapter);
        recommendBannerAdapter.setListener(new RecommendBannerAdapter.RecommendClickListener<UserProfile>() {

            @Override
            public void onChatClick(UserProfile data) {
                TalkActivity.startTalkActivity(getContext(), data);
            }

            @Override
            public void onVideoClick(UserProfile data) {
                startVideoChat(data);
            }
        });
    }


    /**
     * Asks the contact store for VIP status under this fragment's toString key. A result of 1
     * shows recommendations and loads contacts. Any other code shows the VIP banner and loads
     * banners. A failure shows the VIP banner and loads nothing.
     */
    public final void subscribeLoginState() {
        SystemMessageModule.ContactStore.getInstance().checkVip(toString(), com.milero.michat.ui.ContactFragment.class.getSimpleName(),
                new VipCallback() {
                    @Override
                    public void onResult(int code) {
                        // For example, code 1 hides bannerVip, shows bannerRecommend and calls
                        // loadContacts(1, 50). Code 0 does the reverse and calls loadBanners.
                        binding.bannerVip.setVisibility(code == 1 ? View.GONE : View.VISIBLE);
                        binding.bannerRecommend.setVisibility(code == 1 ? View.VISIBLE : View.GONE);

                        if (code == 1) {
                            presenter.loadContacts(pageIndex, pageSize);
                        } else {
                            presenter.loadBanners();
                        }

                    }

                    @Override
                    public void onFailed() {
                        binding.bannerVip.setVisibility(View.VISIBLE);
                        binding.bannerRecommend.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Logs in again only when the last status is UNLOGIN and that status does not report
     * wontAutoLogin. A null status, any other status, or missing stored login info leaves things
     * unchanged.
     */
    public final void reLogin() {
        // 如果是登录成功或者正在登录中，下面代码就不会运行
        if (loginStatus != null && !loginStatus.wontAutoLogin()
                && loginStatus == StatusCode.UNLOGIN) {
            LoginInfo userinfo = NimManager.getLoginInfo();
            if (userinfo == null) {
                return;
            }
            Logger.log("reLoginIM","------");
            // Logs in with the stored account and token.
            IMLoginHelper.login(userinfo.getAccount(), userinfo.getToken(),new LoginCallback());
        }
    }
    public static class LoginCallback implements RequestCallback<LoginInfo> {

        @Override
        public void onSuccess(LoginInfo loginInfo) {

        }

        @Override
        public void onFailed(int i) {

        }

        @Override
        public void onException(Throwable throwable) {

        }
    }


    /**
     * A VipRefreshEvent runs the VIP check again so the banners match the new VIP state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent vipMessage) {
        subscribeLoginState();
    }
}
