/*
 * Shows the message side of the contacts screen. It embeds a ContactFragment into fl_contact and
 * places two banners above it: one holds recommended profiles from loadRecords and the other holds
 * like credentials from loadLikes. A mode reported by the SystemMessageModule listener decides
 * which banner is visible. It records the IM login status that ContactFragment reports and, on
 * every resume, tries to log in again when that status is UNLOGIN. Each registration and call
 * check is keyed by toString(), and onDestroy releases them under that same key.
 */
package app.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.FragmentContactBinding;
import app.call.CallModule;
import app.check.GroupInfo;
import app.common2.Logger;
import app.common2.ToastUtils;
import app.core.LogoutManager;
import app.event.UserBlockEvent;
import app.event.VipRefreshEvent;
import app.call3.CallLauncher;
import app.main.adapter.MessageBannerAdapter;
import app.main.adapter.RecommendBannerAdapter;
import app.match.RecordContracts;
import app.match.RecordPresenter;
import app.model.UserProfile;
import app.model2.Credentials;
import app.model3.ResultMessage;
import app.registry.EventListenerRegistry;
import app.registry.IMLoginHelper;
import app.registry.UnreadRegistry;
import app.store.ChatModule;
import app.store.ContactStatusListener;
import app.store.SystemMessageModule;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.ContactFragment;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImContactFragment extends BaseMvpFragment<FragmentContactBinding, RecordContracts.RecordActions> implements RecordContracts.RecordView {
    /**
     * Both values go unchanged to loadRecords each time mode 1 is reported. Nothing here advances
     * pageIndex, so each such load asks for page 1 with 50 entries.
     */
    public int pageIndex = 1;
    public int pageSize = 50;
    public ContactFragment conversationFragment;
    /**
     * Holds the last status from onStatusChanged. It stays null until the first report, and while
     * it is null reLoginIm does nothing.
     */
    public StatusCode loginStatus;

    public static ImContactFragment newInstance() {
        return new ImContactFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        binding.recordsBanner.addBannerLifecycleObserver(getViewLifecycleOwner());
        binding.likesBanner.addBannerLifecycleObserver(getViewLifecycleOwner());
    }

    /**
     * Handles ResultMessage events on the main thread by passing the account text to the embedded
     * ContactFragment. conversationFragment must already exist here; it is created in
     * onActivityCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage msg) {
        conversationFragment.blockUser(msg.text);
    }

    public final void initConversationFragment() {
        // The listener is attached only when the fragment is first created. Later calls reuse the
        // same instance and only attach it to the container again.
        if (conversationFragment == null) {
            conversationFragment = new ContactFragment();
            conversationFragment.setListener(new ContactFragment.ContactListener() {
                @Override
                public void onAutoLoginFailed() {
                    // The callback may arrive after the activity has gone or been destroyed, and
                    // logout needs a live activity.
                    if (getActivity() == null) return;
                    if (getActivity().isDestroyed()) return;
                    LogoutManager.getInstance().logout(getActivity());
                }

                @Override
                public void onUnreadChanged(int count) {
                    UnreadRegistry.Holder.getInstance().setUnreadCount(count);
                }

                @Override
                public void onRefreshRequested() {

                }

                @Override
                public void onBlockChanged(UserBlockEvent event) {
                    // Only block events of type 2 become a ResultMessage carrying the account.
                    // Other types are ignored here.
                    if (event.type == 2) {
                        EventBus.f().o(new ResultMessage(event.account));
                    }
                }

                @Override
                public void onStatusChanged(StatusCode statusCode) {
                    // Stored only so that reLoginIm can decide on the next resume whether to log
                    // in again.
                    loginStatus = statusCode;
                }
            });
        }
        getChildFragmentManager().r().y(R.id.fl_contact, conversationFragment).m();
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentContactBinding.inflate(inflater, container, false);
    }

    /**
     * Returns silently while a call is busy. Otherwise it asks ChatStore to check the call under
     * the toString() key, so that onDestroy's remove(toString()) can drop a pending check.
     */
    public void startVideoChat(UserProfile callInfo) {
        if (CallModule.CallManager.getInstance().isBusy()) {
            return;
        }
        ChatModule.ChatStore.getInstance().requestCall(toString(), ImContactFragment.class.getSimpleName(), callInfo.imAccount, "videoChat",
                new ChatModule.CallCheckCallback() {
                    @Override
                    public void onCall(GroupInfo groupInfo) {
                        // There are four outcomes: canCall launches the video call; VIP with no
                        // remaining shows the denied dialog; VIP with remaining but not canCall
                        // does nothing; non-VIP shows the VIP dialog.
                        if (groupInfo.canCall) {
                            CallLauncher.startVideoCall(getActivity(), callInfo);
                        } else if (groupInfo.isVip) {
                            if (!groupInfo.hasRemaining) {
                                EventListenerRegistry.Holder.getInstance().getHandler().showCallDenied(getContext());
                            }
                        } else {
                            EventListenerRegistry.Holder.getInstance().getHandler().showVipDialog(getContext(), "3");
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // Every failure code shows the same toast.
                        ToastUtils.show(R.string.get_vip_failed);
                    }
                });
    }


    /**
     * Each call builds a new adapter that replaces the previous one. A banner click opens
     * VipActivity with that item's grantType.
     */
    public final void setupBanner(List<Credentials> beans) {
        MessageBannerAdapter adapter = new MessageBannerAdapter(beans);
        binding.likesBanner.setAdapter(adapter);
        adapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials credentials, int i) {
                VipActivity.start(context, credentials.grantType);
            }
        });
    }


    /**
     * Each call replaces the banner adapter. The chat action opens a conversation with the
     * profile, and the video action goes through startVideoChat's permission check.
     */
    public final void setupContactList(List<UserProfile> users) {
        RecommendBannerAdapter adapter = new RecommendBannerAdapter(users);
        binding.recordsBanner.setAdapter(adapter);
        adapter.recommendClickListener = new RecommendBannerAdapter.RecommendClickListener<UserProfile>() {
            @Override
            public void onChatClick(UserProfile profile) {
                // 跳转到聊天界面
                TalkActivity.startTalkActivity(getContext(), profile);
            }

            @Override
            public void onVideoClick(UserProfile profile) {
                //视频聊天
                startVideoChat(profile);
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must be set before registerImListener, because onModeChanged calls
        // presenter as soon as a mode is reported.
        setPresenter(new RecordPresenter(this));
        registerImListener();
        initConversationFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.f().t(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.f().y(this);
        // Both calls use the same toString() key that addListener and requestCall used, so they
        // release this instance's registrations.
        SystemMessageModule.ContactStore.getInstance().cancelCallbacks(toString());
        ChatModule.ChatStore.getInstance().remove(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("reLoginIM", "---onResume---");
        // Runs on every resume, but reLoginIm only acts when the stored status calls for a new
        // login.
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

    //注册聊天列表-消息列表 切换状态
    public final void registerImListener() {
        // Registering under the toString() key ties this listener to the cancelCallbacks call in
        // onDestroy. vipRefresh registers again with the same key.
        SystemMessageModule.ContactStore.getInstance().addListener(toString(), ContactFragment.class.getSimpleName(), new ContactStatusListener() {
            @Override
            public void onModeChanged(int mode) {
                // The listener can fire while the fragment has no view, and binding must not be
                // touched then.
                if (getView() == null) return;
                // For example, mode 1 hides likes, shows records and loads records page 1 of 50.
                // Any other value shows likes, hides records and calls loadLikes.
                binding.likesBanner.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
                binding.recordsBanner.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
                if (mode == 1) {
                    presenter.loadRecords(pageIndex, pageSize);
                } else {
                    presenter.loadLikes();
                }
            }

            @Override
            public void onHidden() {
                if (getView() == null) return;
                binding.likesBanner.setVisibility(View.GONE);
                binding.recordsBanner.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void showRecords(List<UserProfile> users) {
        setupContactList(users);
    }

    @Override
    public void showLikes(List<Credentials> beans) {
        setupBanner(beans);
    }

    /**
     * Load errors are ignored, so each banner keeps whatever it last showed.
     */
    @Override
    public void showLikesError(int code, String msg) {
    }

    @Override
    public void showRecordsError(int code, String msg) {
    }


    public final void reLoginIm() {
        // A new login is tried only when a status has been reported, wontAutoLogin() is false and
        // the status is exactly UNLOGIN. Without stored login info, no attempt is made.
        if (loginStatus != null && !loginStatus.wontAutoLogin()) {
            if (loginStatus == StatusCode.UNLOGIN) {
                LoginInfo loginInfo = NimManager.getLoginInfo();
                if (loginInfo == null) return;
                Logger.log("reLoginIM", "------");
                // LoginCallback ignores success, failure and exceptions, so the result only shows
                // up through later status changes.
                IMLoginHelper.login(loginInfo.getAccount(), loginInfo.getToken(), new LoginCallback());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent vipRefreshEvent) {
        // Registers the mode listener again under the same key when a VIP refresh event arrives.
        registerImListener();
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
