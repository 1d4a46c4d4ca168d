/*
 * Drives the message tab: a nested ContactFragment in fl_contact, plus two banners of which only
 * one is shown, chosen by the VIP status that ContactStore reports. After onCreate registers with
 * EventBus, onActivityCreated sets a ListPresenterImpl, registers the VIP listener and attaches
 * the contact list. A status of 1 shows bannerRecommend and fills it through onNextPageLoaded,
 * while any other status shows bannerMessage and fills it through onPopularLoaded. Store callbacks
 * are registered with toString() as key and dropped by that key in onDestroy, and the contact
 * list's status reports feed loginStatus, which onResume uses to decide on an IM re-login.
 */
package app.chat2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import annotation.NonNull;
import annotation.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.FragmentContactBinding;
import app.call3.CallLauncher;
import app.common2.Logger;
import app.common2.ToastUtils;
import app.core.LogoutManager;
import app.home.adapter.BannerMessageAdapter;
import app.home.adapter.BannerRecommendAdapter;
import app.model.UserProfile;
import app.model2.Credentials;
import app.model3.ResultMessage;
import app.rank.mvp.ListContracts;
import app.rank.mvp.ListPresenterImpl;

import call.CallModule.CallManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.ContactFragment;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.UserBlockEvent;
import events.VipRefreshEvent;

import helper.EventListenerRegistry.EventListenerRegistryInstance;
import helper.IMLoginHelper;
import helper.UnreadCountRegistry;

import org.greenrobot.eventbus.ThreadMode;

import result.GroupInfo;

import store.ChatModule.ChatStore;
import store.ChatModule.VipCallback;
import store.SystemMessageModule.ContactStore;
import store.VipStatusListener;

import java.util.List;

public class MessageFragment extends BaseMvpFragment<FragmentContactBinding, ListContracts.ListPresenter> implements ListContracts.ListView {

    public ContactFragment contactListFragment;
    public int pageIndex = 1;
    public int pageSize = 50;
    /**
     * Last status reported by the contact list; it is null until the first report, and reLoginIm
     * does nothing while it is null.
     */
    public StatusCode loginStatus;

    public MessageFragment() {

    }
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentContactBinding.inflateAttach(inflater, container, false);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View parent) {
        // Both banners observe the view's lifecycle owner rather than the fragment, so they follow
        // each view that is created and destroyed while the fragment lives.
        binding.bannerRecommend.addBannerLifecycleObserver(this.getViewLifecycleOwner());
        binding.bannerMessage.addBannerLifecycleObserver(this.getViewLifecycleOwner());
    }


    /**
     * Receives the ResultMessage that onBlockChanged posts and hands its text, the blocked
     * account, to the contact list; it relies on initContactFragment having set
     * contactListFragment before such an event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage event) {
        contactListFragment.blockUser(event.text);
    }

    public final void initContactFragment() {
        if (contactListFragment == null) {
            contactListFragment = new ContactFragment();
            contactListFragment.setListener(new ContactFragment.ContactListener() {
                @Override
                public void onStatusChanged(StatusCode statusCode) {
                    loginStatus = statusCode;
                }

                @Override
                public void onBlockChanged(UserBlockEvent event) {
                    // Only action 2 is forwarded; the account goes out on EventBus rather than
                    // straight to the list, and comes back through getBlockEvent on the main
                    // thread.
                    if (event.action == 2) {
                        // add to black list

                        EventBus.getDefault().post(new ResultMessage(event.account));
                    }
                }

                @Override
                public void onUnreadChanged(int n) {
                    UnreadCountRegistry.UnreadCountRegistryInstance.get().setUnreadCount(n);
                }

                @Override
                public void onAutoLoginFailed() {
                    // Logs out only while the host activity exists and is not destroyed, since
                    // that activity is what logout is given.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        LogoutManager.getInstance().logout(getActivity());
                    }
                }

                @Override
                public void onRefreshRequested() {
                }
            });
        }

        getChildFragmentManager()
            .r()
            .y(R.id.fl_contact, contactListFragment)
            .m();

    }

    public void startVideoChat(UserProfile profile) {
        // Returns without a request while a call is active. The request carries toString() as its
        // key, so onDestroy can remove the callback by that same key.
        if (CallManager.getInstance().isInCall()) {
            return;
        }

        ChatStore.getInstance().requestCall(toString(),
            MessageFragment.class.getSimpleName(),
            profile.imAccount,
            "videoChat",
            new VipCallback() {
                @Override
                public void onCall(GroupInfo groupInfo) {
                    // Non-VIP users get one of two outcomes: if a tip is required, it is shown
                    // only when tipShown is false; otherwise openVip is called.
                    if (groupInfo.vip) {
                        //vip query success,vip user
                        CallLauncher.startVideoCall(getActivity(), profile);
                    } else {
                        //no vip dialog
                        if (groupInfo.tipRequired) {
                            if (!groupInfo.tipShown) {
                                EventListenerRegistryInstance.get().getListener().showTip(getContext());
                            }
                        } else {
                            EventListenerRegistryInstance.get().getListener().openVip(getContext(), "3");
                        }

                    }
                }

                @Override
                public void onFail(int code) {
                    ToastUtils.show(R.string.get_vip_failed);
                }
            });
    }

    @Override
    public void onNextPageLoaded(List<UserProfile> profileList) {
        setupContacts(profileList);
    }

    @Override
    public void onPopularLoaded(List<Credentials> credentials) {
        setupBanner(credentials);
    }

    @Override
    public void onFirstPageError(int code, String msg) {

    }

    @Override
    public void onNextPageError(int code, String msg) {

    }

    /**
     * Each call builds a new adapter and replaces the previous one; a banner tap opens VipActivity
     * with that item's grantType.
     */
    public final void setupBanner(List<Credentials> credentials) {
        BannerAdapter<Credentials, BannerMessageAdapter.ViewHolder> bannerMessageAdapter = new BannerMessageAdapter(credentials);
        binding.bannerMessage.setAdapter(bannerMessageAdapter);
        bannerMessageAdapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials credentials, int position) {
                VipActivity.start(context, credentials.grantType);
            }
        });
    }

    /**
     * Replaces the recommend banner's adapter with one over recommends; tapping an item opens a
     * chat screen, while its action control goes through startVideoChat and its VIP check.
     */
    public final void setupContacts(List<UserProfile> recommends) {
        BannerRecommendAdapter bannerRecommendAdapter = new BannerRecommendAdapter(recommends);
        binding.bannerRecommend.setAdapter(bannerRecommendAdapter);
        bannerRecommendAdapter.listener = new BannerRecommendAdapter.RecommendClickListener<UserProfile>() {
            @Override
            public void onItemClick(UserProfile item) {
                TalkActivity.startTalkActivity(getContext(), item);
            }

            @Override
            public void onActionClick(UserProfile item) {
                startVideoChat(item);
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is set before registerLoginObserver runs, because the VIP callback calls
        // presenter.loadNextPage or presenter.loadPopular.
        setPresenter(new ListPresenterImpl(MessageFragment.this));

        registerLoginObserver();

        initContactFragment();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach this fragment for
        // its whole life, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the callbacks registered under this fragment's toString() key, so store results
        // that arrive later do not reach it.
        ContactStore.getInstance().cancelCallbacks(toString());
        ChatStore.getInstance().removeCallback(toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.log("reLoginIM", "---onResume---");
        reLoginIm();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from onActivityCreated and again on each VipRefreshEvent. For vipStatus 1 the
     * recommend banner is shown and profiles load; nothing in this class changes pageIndex, so
     * each call asks for page 1 with 50 entries. Any other status shows the message banner and
     * loads popular credentials, and onFailed hides both banners.
     */
    public final void registerLoginObserver() {
        ContactStore.getInstance().register(toString(), ContactFragment.class.getSimpleName(), new VipStatusListener() {
            @Override
            public void onVipStatus(int vipStatus) {
                binding.bannerMessage.setVisibility(vipStatus == 1 ? View.GONE : View.VISIBLE);
                binding.bannerRecommend.setVisibility(vipStatus == 1 ? View.VISIBLE : View.GONE);
                if (vipStatus == 1) {
                    presenter.loadNextPage(pageIndex, pageSize);
                } else {
                    presenter.loadPopular();
                }

            }

            @Override
            public void onFailed() {
                binding.bannerMessage.setVisibility(View.GONE);
                binding.bannerRecommend.setVisibility(View.GONE);
            }
        });
    }


    public final void reLoginIm() {
        // Acts only when a status has been reported, that status allows auto login, and it is
        // UNLOGIN; the stored login info is then reused, and if none is stored the attempt ends.
        if (loginStatus != null && !loginStatus.wontAutoLogin()) {
            if (loginStatus == StatusCode.UNLOGIN) {
                LoginInfo info = NimManager.getLoginInfo();
                if (info == null) {
                    return;
                }
                Logger.log("reLoginIM", "------");
                IMLoginHelper.login(info.getAccount(), info.getToken(), new LoginCallback());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent event) {
        registerLoginObserver();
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

}
