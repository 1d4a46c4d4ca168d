/*
 * Hosts the chat home screen: a ContactFragment child that carries the conversation list, plus two
 * banners above it whose visibility follows a state reported by ContactStore. onActivityCreated
 * installs the presenter, then observeLoginState subscribes to that state. Each state change asks
 * the presenter for either recommended profiles or top credentials, which come back through
 * showRecords or showTopItems and are bound to a banner. The ContactFragment listener feeds unread
 * counts, block events and the IM login status into this fragment, and onResume uses that status
 * to retry the IM login. EventBus and store registrations are keyed by this.toString() and
 * released in onDestroy.
 */
package app.chat3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.ContactFragment;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import androidx.annotation.NonNull;
import g.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.FragmentContactBinding;
import app.call3.CallLauncher;
import app.common2.Logger;
import app.common2.ToastUtils;
import app.content.ProfileContract;
import app.content.ProfilePresenterImpl;
import app.core.LogoutManager;
import app.home.MessageBannerAdapter;
import app.home.RecommendAdapter;
import app.model.UserProfile;
import app.model2.Credentials;
import app.model3.ResultMessage;

import app.event.UserBlockEvent;
import app.event.VipRefreshEvent;

import app.helper.EventListenerRegistry;
import app.helper.IMLoginHelper;
import app.helper.UnreadCountManager;

import app.info.GroupInfo;

import app.store.ChatStore;
import app.store.ContactStore;
import app.store.StateListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.module.CallModule;

import java.util.List;

public class ImHomeFragment extends BaseMvpFragment<FragmentContactBinding, ProfileContract.Presenter> implements ProfileContract.View2 {

    /**
     * Created lazily by initMessageFragment and kept for later calls; getBlockEvent forwards
     * blocked accounts to it.
     */
    public ContactFragment messageFragment;

    /**
     * Paging values passed to presenter.loadList when the observed state is 1; nothing in this
     * class changes them, so each such load asks for page 1 with 50 items.
     */
    public int pageNum = 1;
    public int pageSize = 50;

    /**
     * Last status reported through the ContactFragment listener; it is null until the first
     * report, and reLogin does nothing while it is null.
     */
    public StatusCode loginStatus;

    public static ImHomeFragment newInstance() {
        return new ImHomeFragment();
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentContactBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(final Bundle savedInstanceState, final View rootView) {
        binding.recommendBanner.addBannerLifecycleObserver(this.getViewLifecycleOwner());
        binding.vipBanner.addBannerLifecycleObserver(this.getViewLifecycleOwner());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter must exist before observeLoginState runs, because its listener calls
        // presenter.loadList or presenter.loadTop.
        this.setPresenter(new ProfilePresenterImpl(this));

        observeLoginState();
        initMessageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so vipRefresh and getBlockEvent receive events
        // from creation until destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both stores are keyed by this.toString(), the same key passed when registering in
        // observeLoginState and startVideoChat.
        ContactStore.Holder.getInstance().cancelCallbacks(ImHomeFragment.this.toString());
        ChatStore.Holder.getInstance().unregister(ImHomeFragment.this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug("reLoginIM", "---onResume---");
        // Each return to the foreground retries the IM login when the last reported status calls
        // for it; see reLogin.
        reLogin();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent event) {
        // Calls ContactStore.observe again with the same key, re-registering the banner state
        // listener after a VIP change.
        observeLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage message) {
        messageFragment.blockUser(message.text);
    }

    public final void initMessageFragment() {
        // The guard keeps one ContactFragment and one listener per host instance; the chain on the
        // last line still runs on each call, with whichever instance is held.
        if (messageFragment == null) {
            messageFragment = new ContactFragment();
            messageFragment.setListener(new ContactFragment.ContactListener() {
                @Override
                public void onRefreshRequested() {
                }

                @Override
                public void onUnreadChanged(int count) {
                    UnreadCountManager.Holder.getInstance().setUnreadCount(count);
                }

                @Override
                public void onAutoLoginFailed() {
                    // Logging out needs a live activity; when the fragment is detached
                    // (getActivity() is null) or its activity is already destroyed, the failure is
                    // ignored.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        LogoutManager.getInstance().logout(getActivity());
                    }
                }

                @Override
                public void onBlockChanged(UserBlockEvent event) {
                    // Only type 2 is rebroadcast; the account travels as a ResultMessage so that
                    // getBlockEvent hands it back to messageFragment on the main thread.
                    if (event.type == 2) {
                        EventBus.getDefault().post(new ResultMessage(event.account));
                    }
                }

                @Override
                public void onStatusChanged(StatusCode status) {
                    // Only stored here; reLogin reads it on the next onResume.
                    loginStatus = status;
                }
            });
        }

        getChildFragmentManager().r().y(R.id.fl_contact, messageFragment).m();
    }

    @Override
    public void showTopItems(List<Credentials> list) {
        showBanner(list);
    }

    @Override
    public void showRecords(List<UserProfile> list) {
        showContactList(list);
    }

    public void startVideoChat(UserProfile userProfile) {
        // While a call is ongoing the tap does nothing, so a second call is never requested.
        if (CallModule.CallManager.getInstance().isCalling()) {
            return;
        }

        ChatStore.Holder.getInstance().requestCall(ImHomeFragment.this.toString(), ImHomeFragment.class.getSimpleName(), userProfile.imAccount, "videoChat", new ChatStore.CallCallback() {
            @Override
            public void onCall(GroupInfo groupInfo) {
                // canCall launches the call; otherwise a VIP without coins sees the recharge
                // dialog, a VIP with coins gets no response, and a non-VIP is sent to the VIP page
                // with the argument "3".
                if (groupInfo.canCall) {
                    CallLauncher.startVideoCall(getActivity(), userProfile);
                } else if (groupInfo.isVip) {
                    if (!groupInfo.hasCoins) {
                        EventListenerRegistry.EventListenerRegistryInstance.getInstance().getHandler().showRechargeDialog(getContext());
                    }
                } else {
                    EventListenerRegistry.EventListenerRegistryInstance.getInstance().getHandler().openVip(getContext(), "3");
                }
            }

            @Override
            public void onFail(int ret) {
                // Every failure code gets the same toast; ret is not inspected.
                ToastUtils.show(R.string.get_vip_failed);
            }
        });
    }

    @Override
    public void showTopError(int code, String message) {
    }

    @Override
    public void showListError(int code, String message) {
    }

    public final void showBanner(List<Credentials> data) {
        // A new adapter replaces the old one on each result; tapping a slide opens VipActivity
        // with the grantType of the tapped Credentials.
        BannerAdapter adapter = new MessageBannerAdapter(data);
        binding.vipBanner.setAdapter(adapter);

        adapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials data, int position) {
                VipActivity.start(context, data.grantType);
            }
        });
    }

    public final void showContactList(List<UserProfile> data) {
        RecommendAdapter adapter = new RecommendAdapter(data);
        binding.recommendBanner.setAdapter(adapter);

        // The primary tap opens the chat screen, while the secondary action goes through
        // startVideoChat with its call checks.
        adapter.listener = new RecommendAdapter.ItemClickListener<UserProfile>() {
            @Override
            public void onPrimaryClick(UserProfile userProfile) {
                TalkActivity.startTalkActivity(getContext(), userProfile);
            }

            @Override
            public void onSecondaryClick(UserProfile userProfile) {
                startVideoChat(userProfile);
            }
        };
    }

    public final void reLogin() {
        // Retries only when a status has been reported, that status does not rule out auto-login,
        // and it equals UNLOGIN; any other status skips the retry.
        if (loginStatus != null && !loginStatus.wontAutoLogin() && loginStatus == StatusCode.UNLOGIN) {
            LoginInfo info = NimManager.getLoginInfo();
            // Without stored credentials there is nothing to log in with, so the retry is
            // abandoned quietly.
            if (info == null) {
                return;
            }

            Logger.debug("reLoginIM", "------");

            // loginStatus changes only when the ContactFragment listener reports a new status, not
            // from this call's result.
            IMLoginHelper.login(info.getAccount(), info.getToken(), new LoginCallback());
        }
    }

    public final void observeLoginState() {
        ContactStore.Holder.getInstance().observe(ImHomeFragment.this.toString(), ContactFragment.class.getSimpleName(), new StateListener() {
            @Override
            public void onStateChanged(int state) {
                // State 1 shows only the recommendation banner and loads profiles; any other value
                // shows only the VIP banner and loads credentials, e.g. state 0 makes vipBanner
                // visible and calls presenter.loadTop().
                binding.vipBanner.setVisibility(state != 1 ? View.VISIBLE : View.GONE);
                binding.recommendBanner.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
                if (state == 1) {
                    presenter.loadList(pageNum, pageSize);
                } else {
                    presenter.loadTop();
                }
            }

            @Override
            public void onCleared() {
                // When the observed state is cleared, both banners are hidden, leaving only the
                // contact list.
                binding.vipBanner.setVisibility(View.GONE);
                binding.recommendBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * All three callbacks have empty bodies, so the login outcome is not acted on here.
     */
    public static class LoginCallback implements RequestCallback<LoginInfo> {
        @Override
        public void onSuccess(LoginInfo loginInfo) {

        }

        @Override
        public void onFailed(int errorCode) {

        }

        @Override
        public void onException(Throwable exception) {

        }
    }
}
