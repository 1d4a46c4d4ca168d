/*
 * Hosts the messages screen: it embeds a contact list child fragment, shows either a
 * recommended-user banner or a VIP banner depending on a mode reported by SystemMessageModule, and
 * retries the IM login on resume. A RankingPresenterImpl loads the banner data and returns it
 * through showUsers and showTags. The child fragment's listener writes the shared loginStatus
 * field, which reLoginIfNeeded reads. It also turns block changes into an EventBus post that
 * getBlockEvent receives back on the main thread. Listeners registered under this fragment's
 * toString() key are cancelled in onDestroy.
 */
package app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.mine.activity.VipActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.ContactFragment;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import app.adapter5.BannerMessageAdapter;
import app.adapter5.RecommendAdapter;
import app.base.BaseMvpFragment;
import app.binding2.FragmentContactBinding;
import app.call3.CallLauncher;
import app.calling.CallModule;
import app.chat.ChatModule;
import app.chat.ContactStateListener;
import app.chat.SystemMessageModule;
import app.common2.Logger;
import app.common2.ToastUtils;
import app.core.LogoutManager;
import app.event.UserBlockEvent;
import app.event.VipRefreshEvent;
import app.im.EventListenerRegistry;
import app.im.IMLoginHelper;
import app.im.UnreadCountManager;
import app.info.GroupInfo;
import app.match2.RankingContract;
import app.match2.RankingPresenterImpl;
import app.model.UserProfile;
import app.model2.Credentials;
import app.model3.ResultMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MessageFragment extends BaseMvpFragment<FragmentContactBinding, RankingContract.RankingPresenter> implements RankingContract.RankingView {
    public ContactFragment chatFragment;
    /**
     * Page number and page size passed to loadUsers when the mode becomes 1; nothing in this class
     * changes them, so each load asks for page 1 with 50 users.
     */
    public int page = 1;
    public int pageSize = 50;
    /**
     * Written only by the child fragment's onStatusChanged; it stays null until the first status
     * arrives, and reLoginIfNeeded does nothing while it is null.
     */
    public StatusCode loginStatus; // 上一次的登录状态码

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    /**
     * Both error callbacks are empty, so a failed load leaves whichever banner adapter was set
     * last in place.
     */
    @Override
    public void showTagError(int code, String message) {

    }

    @Override
    public void showUserError(int code, String message) {

    }

    /**
     * Presenter result for loadTags; rebuilds the VIP banner with the list.
     */
    @Override
    public void showTags(List<Credentials> list) {
        setupBanner(list);
    }

    /**
     * Presenter result for loadUsers; rebuilds the recommended-user banner with the list.
     */
    @Override
    public void showUsers(List<UserProfile> list) {
        setupContactList(list);
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentContactBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Registering the view lifecycle owner ties each banner to the fragment's view, which can
        // be destroyed and recreated while the fragment itself lives on.
        binding.userBanner.addBannerLifecycleObserver(getViewLifecycleOwner());

        binding.vipBanner.addBannerLifecycleObserver(getViewLifecycleOwner());

    }

    /**
     * Receives on the main thread the ResultMessage posted by onBlockChanged, so a block reaches
     * the child fragment through EventBus; it relies on chatFragment having been created by
     * initChatFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage event) {
        chatFragment.blockUser(event.text);
    }

    /**
     * Creates the ContactFragment and its listener only once, then places it in the fl_contact
     * container through the child fragment manager.
     */
    public final void initChatFragment() {
        if (chatFragment == null) {
            chatFragment = new ContactFragment();
            chatFragment.setListener(new ContactFragment.ContactListener() {
                @Override
                public void onRefreshRequested() {
                }

                @Override
                public void onAutoLoginFailed() {
                    // Logout needs a live activity, so when the fragment is detached or its
                    // activity is destroyed the failed auto-login is ignored.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        LogoutManager.getInstance().logout(getActivity());
                    }
                }

                @Override
                public void onUnreadChanged(int unread) {
                    UnreadCountManager.Holder.getInstance().setUnreadCount(unread);
                }

                @Override
                public void onBlockChanged(UserBlockEvent event) {
                    // Only block events of type 2 are forwarded; the user id is posted on EventBus
                    // and comes back through getBlockEvent.
                    if (event.type == 2) {
                        EventBus.getDefault().post(new ResultMessage(event.userId));
                    }
                }

                @Override
                public void onStatusChanged(StatusCode statusCode) {
                    loginStatus = statusCode;
                }
            });
        }

        getChildFragmentManager()
                .beginTransaction()
                .y(R.id.fl_contact, chatFragment)
                .m();
    }

    /**
     * Returns at once if a call is already running; otherwise the call starts only after
     * ChatModule's check allows it.
     */
    public void startVideoCall(UserProfile userProfile) {
        if (CallModule.CallManager.getInstance().isInCall()) {
            return;
        }

        // The first two arguments identify the caller by this instance's toString() and the class
        // name.
        ChatModule.ChatStore.getInstance().checkCall(
                toString(),
                MessageFragment.class.getSimpleName(),
                userProfile.imAccount,
                "videoChat",
                new ChatModule.CallCallback() {

                    @Override
                    public void onCall(GroupInfo groupInfo) {
                        // Order of checks: a VIP user starts the call directly; if VIP is needed,
                        // the dialog opens only when not allowed and an allowed user gets no
                        // action; otherwise the VIP page opens with "3". For example isVip false,
                        // needsVip true, isAllowed false opens the dialog.
                        if (groupInfo.isVip) {
                            CallLauncher.startVideoCall(getActivity(), userProfile);
                            return;
                        }

                        if (groupInfo.needsVip) {
                            if (!groupInfo.isAllowed) {
                                EventListenerRegistry.EventListenerRegistryInstance.getInstance().getVipEvents().openVipDialog(getContext());
                            }
                            return;
                        }

                        EventListenerRegistry.EventListenerRegistryInstance.getInstance().getVipEvents().openVipPage(getContext(), "3");
                    }

                    @Override
                    public void onFail(int code) {
                        ToastUtils.show(R.string.get_vip_failed);
                    }
                }
        );
    }

    /**
     * Replaces the VIP banner adapter with a new one for the list; a click opens VipActivity with
     * the clicked item's grantType, using the base class context.
     */
    public final void setupBanner(List<Credentials> list) {
        BannerAdapter<Credentials, BannerMessageAdapter.BannerViewHolder> adapter = new BannerMessageAdapter(list);
        binding.vipBanner.setAdapter(adapter);
        adapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials data, int position) {
                VipActivity.start(context, data.grantType);
            }
        });
    }


    /**
     * Replaces the recommended-user banner adapter; the primary click opens a chat with the user
     * and the secondary click goes through startVideoCall and its VIP check.
     */
    public final void setupContactList(List<UserProfile> userList) {
        RecommendAdapter adapter1 = new RecommendAdapter(userList);
        binding.userBanner.setAdapter(adapter1);
        adapter1.listener = new RecommendAdapter.RecommendClickListener<UserProfile>() {
            @Override
            public void onPrimaryClick(UserProfile data) {
                TalkActivity.startTalkActivity(getContext(), data);
            }

            @Override
            public void onSecondaryClick(UserProfile data) {
                startVideoCall(data);
            }
        };
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is set before observeOnlineStatus because onModeChanged calls
        // presenter.loadUsers or presenter.loadTags.
        setPresenter(new RankingPresenterImpl(this));
        observeOnlineStatus();
        initChatFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so getBlockEvent and vipRefresh
        // receive events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the state listener that observeOnlineStatus registered under the same toString()
        // key.
        SystemMessageModule.ContactStore.getInstance().cancelCallbacks(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("reLoginIM", "---onResume---");
        // Retries the IM login each time the fragment comes back to the foreground.
        reLoginIfNeeded();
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
     * Registers a listener keyed by this fragment's toString() and the ContactFragment class name;
     * mode 1 shows the recommended-user banner and loads users, any other mode shows the VIP
     * banner and loads tags, and onHide hides both.
     */
    public final void observeOnlineStatus() {
        SystemMessageModule.ContactStore.getInstance().registerStateListener(
                toString(),
                ContactFragment.class.getSimpleName(),
                new ContactStateListener() {
                    @Override
                    public void onModeChanged(int modeValue) {
                        // Example: modeValue 1 hides vipBanner, shows userBanner and calls
                        // loadUsers(1, 50); modeValue 0 does the reverse and calls loadTags.
                        binding.vipBanner.setVisibility(modeValue == 1 ? View.GONE : View.VISIBLE);

                        binding.userBanner.setVisibility(modeValue == 1 ? View.VISIBLE : View.GONE);

                        // 调用 presenter 的方法
                        if (modeValue == 1) {
                            presenter.loadUsers(page, pageSize);
                        } else {
                            presenter.loadTags();
                        }
                    }

                    @Override
                    public void onHide() {
                        // 当 onHide 被调用时，设置它们的可见性为 GONE
                        binding.vipBanner.setVisibility(View.GONE);
                        binding.userBanner.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * 每次onResume重连一下IM
     */
    public final void reLoginIfNeeded() {
        // Returns when no status has been seen yet or the status says auto-login will not happen;
        // only UNLOGIN leads to a new login with the account and token from
        // NimManager.getLoginInfo(), and missing login info ends the attempt.
        if (loginStatus == null || loginStatus.wontAutoLogin()) {
            return;
        }
        if (loginStatus == StatusCode.UNLOGIN) {
            //这里判断UNLOGIN才做后续操作
            LoginInfo info = NimManager.getLoginInfo();
            if (info == null) {
                return;
            }
            Logger.debug("reLoginIM", "------");
            IMLoginHelper.login(info.getAccount(), info.getToken(), new LoginCallback());
        }
    }

    /**
     * Every callback is empty, so a failed re-login leaves no trace here and the next onResume
     * tries again while the status is still UNLOGIN.
     */
    public static class LoginCallback implements RequestCallback<LoginInfo> {

        @Override
        public void onSuccess(LoginInfo param) {
        }

        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }

    /**
     * On a VIP refresh the state listener is registered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent event) {
        observeOnlineStatus();
    }
}
