/*
 * Hosts the contact list and two banners on the chat home screen. When the activity is created, it
 * installs a RankPresenterImpl and asks ContactStore for a VIP check. The check's result type
 * decides which banner shows and which presenter load runs. It also embeds one ContactFragment,
 * whose listener passes login status, unread counts and block events back out. Presenter replies
 * come through the RankView methods, which build the banner adapters. Each resume retries the IM
 * login when the last status calls for it, and onDestroy drops this fragment's store callbacks.
 */
package app.chat4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.FragmentContactBinding;
import app.call3.CallLauncher;
import call.CallModule.CallManager;
import app.common2.Logger;
import app.core.ToastUtils;
import app.core.LogoutManager;
import app.event.UserBlockEvent;
import app.event.VipRefreshEvent;
import app.im.helper.IMLoginHelper;
import badge.HomeItemFactory;
import bridge.AppBridge;
import app.match3.RankContract;
import app.match3.RankPresenterImpl;
import app.model.UserProfile;
import app.model2.Credentials;
import app.model3.ResultMessage;
import app.model4.GroupInfo;
import app.vip.VideoChatModule.CallCallback;
import app.vip.VideoChatModule.ChatStore;
import app.im.VipCallback;
import app.im.SystemMessageModule.ContactStore;

import com.renlera.me.android.R;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.ContactFragment;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import home2.MessageBannerAdapter;
import home2.RecommendBannerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatHomeFragment extends BaseMvpFragment<FragmentContactBinding, RankContract.RankPresenter>
        implements RankContract.RankView {

    public static ChatHomeFragment newInstance() {
        return new ChatHomeFragment();
    }

    /**
     * Last status reported by the embedded ContactFragment; it stays null until the first report,
     * and while null reLogin does nothing.
     */
    public StatusCode loginStatus;
    /**
     * Kept across initContactList calls; getBlockEvent dereferences it, so block events are
     * expected only after initContactList has run.
     */
    public ContactFragment contactFragment;
    /**
     * Passed to loadRanking when the VIP check reports type 1; with these defaults the request is
     * page 1 with a limit of 50.
     */
    public int pageIndex = 1;
    public int pageLimit = 50;


    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = FragmentContactBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        binding.bannerRecommend.addBannerLifecycleObserver(getViewLifecycleOwner());
        binding.bannerVip.addBannerLifecycleObserver(getViewLifecycleOwner());
    }

    /**
     * Receives every ResultMessage posted on the bus, including the one onBlockChanged posts for
     * type 2 events, and hands its text to the contact list's blockUser on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage msg) {
        contactFragment.blockUser(msg.text);
    }

    // 1. 初始化 Fragment（仅首次创建）
    public final void initContactList() {
        if (contactFragment == null) {
            contactFragment = new ContactFragment();
            contactFragment.setListener(new ContactFragment.ContactListener() {
                @Override
                public void onStatusChanged(StatusCode status) {
                    loginStatus = status;
                }

                @Override
                public void onUnreadChanged(int count) {
                    HomeItemFactory.Dispatcher.getInstance().dispatch(count);
                }

                @Override
                public void onBlockChanged(UserBlockEvent ev) {
                    // Other event types are ignored; the account goes out over EventBus and comes
                    // back to getBlockEvent.
                    if (ev.type == 2) { // 拉黑
                        EventBus.getDefault().post(new ResultMessage(ev.account));
                    }
                }

                @Override
                public void onRefreshRequested() {
                }

                @Override
                public void onAutoLoginFailed() {
                    // The activity may already be gone when this callback arrives, so logout runs
                    // only while it is still alive.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        LogoutManager.getInstance().logout(getActivity());
                    }
                }
            });
        }
        // replace() swaps out whatever occupies fl_contact, so repeated calls leave one contact
        // list there; commit() schedules the change rather than running it at once.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_contact, contactFragment).commit(); // 直接替换容器中的 Fragment
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before observeImState runs, because its VIP callback calls
        // loadRanking or loadRankList on it.
        setPresenter(new RankPresenterImpl(this));
        observeImState();
        initContactList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscribers stay live for the
        // whole fragment lifetime, across view re-creation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The toString() key matches the one given to checkVip and requestCall, so each store
        // drops only this fragment's pending callbacks.
        ContactStore.getInstance().cancelCallbacks(toString());
        ChatStore.getInstance().remove(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("reLoginIM", "---onResume---");
        reLogin();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override // RankView
    public void showRankList(List<Credentials> data) {
        setupBanner(data);
    }

    @Override // RankView
    public void showRanking(List<UserProfile> data) {
        setupContactList(data);
    }

    @Override // RankView
    public void onRankingError(int code, String msg) {
    }

    @Override // RankView
    public void onRankListError(int code, String msg) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void observeImState() {
        ContactStore.getInstance().checkVip(toString(), ContactFragment.class.getSimpleName(), new VipCallback() {
            @Override
            public void onResult(int type) {
                // Type 1 shows the recommend banner and loads ranking users; any other type shows
                // the VIP banner and loads the rank list. For example, type 1 calls loadRanking(1,
                // 50), and the reply reaches setupContactList through showRanking.
                binding.bannerVip.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
                binding.bannerRecommend.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                if (type == 1) {
                    presenter.loadRanking(pageIndex, pageLimit);
                } else {
                    presenter.loadRankList();
                }
            }

            @Override
            public void onFailed() {
                binding.bannerVip.setVisibility(View.GONE);
                binding.bannerRecommend.setVisibility(View.GONE);
            }
        });
    }

    public final void reLogin() {
        // Continues only when the last reported status is exactly UNLOGIN and does not rule out
        // auto login; a null status or any other status returns at once.
        if (this.loginStatus == null || this.loginStatus.wontAutoLogin() || this.loginStatus != StatusCode.UNLOGIN) {
            return;
        }
        LoginInfo loginInfo = NimManager.getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        Logger.debug("reLoginIM", "------");
        IMLoginHelper.login(loginInfo.getAccount(), loginInfo.getToken(), new ChatHomeFragment.LoginCallback());
    }

    /**
     * Outcome handlers for the re-login request do nothing; as a static nested class it holds no
     * reference to the fragment.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent event) {
        observeImState();
    }

    public final void setupBanner(List<Credentials> imReceivedData) {
        // A new adapter is built for each result and replaces the previous banner contents;
        // clicking an item opens VipActivity with that item's grantType.
        BannerAdapter<Credentials, MessageBannerAdapter.MessageBannerHolder> messageBannerAdapter = new MessageBannerAdapter(imReceivedData);
        binding.bannerVip.setAdapter(messageBannerAdapter);

        messageBannerAdapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials data, int position) {
                VipActivity.startVip(context, data.grantType);
            }
        });
    }

    public final void setupContactList(List<UserProfile> contactList) {
        // Recommend items offer two actions: chat opens TalkActivity with the user, and video goes
        // through startVideoChat.
        RecommendBannerAdapter messageBannerAdapter = new RecommendBannerAdapter(contactList);
        binding.bannerRecommend.setAdapter(messageBannerAdapter);

        messageBannerAdapter.setListener(new RecommendBannerAdapter.RecommendClickListener<UserProfile>() {
            @Override
            public void onChatClick(UserProfile bean) {
                TalkActivity.startTalkActivity(getContext(), bean);
            }

            @Override
            public void onVideoClick(UserProfile bean) {
                startVideoChat(bean);
            }
        });
    }

    public void startVideoChat(UserProfile user) {
        if (CallManager.Holder.getInstance().isBusy()) {
            return;
        }

        // No request is made while a call is already in progress; ChatStore decides whether this
        // one may proceed, under the same toString() key that onDestroy removes.
        ChatStore.getInstance().requestCall(toString(), ChatHomeFragment.class.getSimpleName(),
                user.imAccount, "videoChat", new CallCallback() {
                    @Override
                    public void onCall(GroupInfo g) {
                        // canCall starts the call; lackBalance opens recharge unless the reply is
                        // marked handled; any other reply opens the VIP page.
                        if (g.canCall) {
                            CallLauncher.startVideoCall(getActivity(), user);
                        } else if (g.lackBalance) {
                            if (!g.handled) {
                                AppBridge.Holder.getInstance().getNavigator().openRecharge(getContext());
                            }
                        } else {
                            AppBridge.Holder.getInstance().getNavigator().openVip(getContext(), "3");
                        }
                    }

                    @Override
                    public void onFail(int connID) {
                        ToastUtils.showToast(R.string.get_vip_failed);
                    }
                });
    }
}
