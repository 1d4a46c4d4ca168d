/*
 * Shows the chat list of the message tab: a child ContactFragment holds the conversation list, and
 * two banners above it switch on a contact status reported through ContactStore. Status 1 shows
 * the recommended-users banner and asks the presenter for conversations, while any other status
 * shows the message banner and clears them. The presenter view callbacks onConversationsLoaded and
 * onBannersLoaded rebuild those banners' adapters. The child's listener stores the IM status in
 * loginStatus, which reLogin reads on every resume. Setup order matters: onCreate registers for
 * EventBus, then onActivityCreated sets the presenter, registers the status observer and attaches
 * the child.
 */
package im.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.FragmentContactBinding;
import app.common2.ToastUtils;
import app.core.LogoutManager;
import app.model.UserProfile;
import app.model2.Credentials;
import app.model3.ResultMessage;
import app.ui.adapter3.MessageBannerAdapter;
import app.ui.adapter3.RecommendBannerAdapter;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.ContactFragment;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.listener.OnBannerListener;

import app.event.UserBlockEvent;
import app.event.VipRefreshEvent;

import app.model4.GroupInfo;

import java.util.List;

import app.manager.EventListenerRegistry.EventListenerRegistryInstance;
import app.manager.IMLoginHelper;
import app.manager.UnreadCounter;

import app.module.ContactStatusCallback;
import app.module.SystemMessageModule.ContactStore;
import app.module.ChatModule.ChatActionCallback;
import app.module.ChatModule.ChatStore;

import app.presenter.ContactContract;
import app.presenter.ContactPresenterImpl;

import app.common2.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callstatus.CallModule;

import app.call3.CallLauncher;

public class ImListFragment extends BaseMvpFragment<FragmentContactBinding, ContactContract.ContactPresenter> implements ContactContract.ContactView {
    /**
     * Both values go unchanged to loadConversations and nothing here advances page, so every
     * request asks for page 1 with 50 items.
     */
    private int page=1,pageSize=50;
    public static ImListFragment newInstance() {
        return new ImListFragment();
    }

    /**
     * Callback for when conversations are loaded.
     * 会话数据加载成功的回调
     *
     * @param users The list of users in the conversations.
     */
    @Override
    public void onConversationsLoaded(List<UserProfile> users) {
        // Each delivery builds a fresh adapter that replaces the previous one, so the list is
        // swapped whole rather than appended.
        showConversations(users);
    }

    /**
     * Load and refresh errors are ignored, so the banners keep their current content and
     * visibility.
     */
    @Override
    public void onLoadError(int errorCode, String errorMsg) {

    }

    @Override
    public void onRefreshError(int errorCode, String errorMsg) {

    }

    /**
     * Callback for when banner data is loaded.
     * 横幅数据加载成功的回调
     *
     * @param bannerList The list of banner items.
     */
    @Override
    public void onBannersLoaded(List<Credentials> bannerList) {
        showBanners(bannerList);
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        mBinding = FragmentContactBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        // Ties each banner to the view's lifecycle rather than the fragment's, so it follows the
        // view when that is destroyed and recreated.
        mBinding.recommendBanner.addBannerLifecycleObserver(getViewLifecycleOwner());
        mBinding.messageBanner.addBannerLifecycleObserver(getViewLifecycleOwner());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage blockEvent) {
        // Receives the ResultMessage that onBlockChanged posts and hands its text, the blocked
        // user id, back to the child list.
        conversationFragment.blockUser(blockEvent.text);
    }


    private ContactFragment conversationFragment;

    /**
     * The child fragment and its listener are created only once, but the replace runs on every
     * call, so a repeat call re-attaches the same instance into fl_contact.
     */
    private void initConversationFragment() {
        if (conversationFragment == null) {
            conversationFragment = new ContactFragment();
            conversationFragment.setListener(new ContactFragment.ContactListener() {
                @Override
                public void onUnreadChanged(int unread) {
                    // Publishes the child's unread total to the shared counter for other screens
                    // to read.
                    UnreadCounter.UnreadCounterInstance.getInstance().setUnreadCount(unread);
                }

                @Override
                public void onStatusChanged(StatusCode status) {
                    // Remembered only for reLogin; until the first status arrives it stays null
                    // and no re-login happens.
                    loginStatus = status;
                }

                @Override
                public void onRefreshRequested() {

                }

                @Override
                public void onBlockChanged(UserBlockEvent blockEvent) {
                    // Only type 2 is forwarded; posting it on EventBus routes it through
                    // getBlockEvent on the main thread.
                    if (blockEvent.type == 2) {
                        EventBus.getDefault().post(new ResultMessage(blockEvent.userId));
                    }
                }

                @Override
                public void onAutoLoginFailed() {
                    // 避免在Activity销毁后调用logout
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        LogoutManager.getInstance().logout(getActivity());
                    }
                }
            });
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_contact, conversationFragment).commit();
    }


    /**
     * Returns at once if a call is already in progress; otherwise asks ChatStore, keyed by this
     * fragment's toString(), whether a video chat with the user's IM account is allowed.
     */
    public void openVideoChat(UserProfile item) {
        if (CallModule.CallModuleInstance.getInstance().isBusy()) {
            return;
        }
        ChatStore.getInstance().request(
                toString(),
                ImListFragment.class.getSimpleName(),
                item.imAccount,
                "videoChat",
                new ChatActionCallback() {
                    @Override
                    public void onCall(GroupInfo info) {
                        // For example, canCall false and vip true with hasBalance false opens
                        // recharge; vip true with a balance does nothing; vip false opens the VIP
                        // screen with type "3".
                        if (info.canCall) {
                            CallLauncher.startVideoCall(getActivity(), item);
                        } else if (info.vip) {
                            if (!info.hasBalance) {
                                EventListenerRegistryInstance.getInstance().getListener().showRecharge(getContext());
                            }
                        } else {
                            EventListenerRegistryInstance.getInstance().getListener().showVip(getContext(), "3");
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // Every failure code shows the same toast.
                        ToastUtils.show(R.string.get_vip_failed);
                    }
                }


        );
    }

    /**
     * Setup the banner slider.
     * 设置轮播图
     *
     * @param bannerList The list of banner items.
     */
    private void showBanners(List<Credentials> bannerList) {
        MessageBannerAdapter adapter = new MessageBannerAdapter(bannerList);
        mBinding.messageBanner.setAdapter(adapter);
        adapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials data, int position) {
                // Opens the VIP screen with the tapped banner item's grantType as its source type.
                VipActivity.startWithFromType(mContext, data.grantType);
            }
        });
    }

    /**
     * Setup the recommended conversation list.
     * 设置推荐的会话列表
     *
     * @param items The list of users to recommend.
     */
    private void showConversations(List<UserProfile> items) {
        RecommendBannerAdapter recommendBannerAdapter = new RecommendBannerAdapter(items);
        mBinding.recommendBanner.setAdapter(recommendBannerAdapter);
        // The primary action opens the chat screen, and the secondary one runs the same permission
        // check as a video call.
        recommendBannerAdapter.listener=new RecommendBannerAdapter.OnRecommendClickListener<UserProfile>() {
            @Override
            public void onPrimaryClick(UserProfile bean) {
                TalkActivity.startTalkActivity(getContext(),bean);
            }

            @Override
            public void onSecondaryClick(UserProfile bean) {
                openVideoChat(bean);
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before observeIm, because the status callback calls the presenter.
        setPresenter(new ContactPresenterImpl(this));
        observeIm();
        initConversationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events arrive for the fragment's whole life,
        // including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Uses the same toString() key as observeIm, so the status callbacks registered there are
        // dropped.
        ContactStore.getInstance().cancelCallbacks(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("reLoginIM", "---onResume---");
        // Runs on every resume; reLogin itself decides whether a login is needed.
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

    private void observeIm() {
        // Registers under this fragment's toString() key; vipRefresh calls this again with the
        // same key.
        ContactStore.getInstance().register(toString(), ContactFragment.class.getSimpleName(), new ContactStatusCallback() {
            @Override
            public void onStatusChanged(int status) {
                // Status 1 hides the message banner, shows the recommended banner and loads page 1
                // of 50; any other value, such as 0, does the reverse and clears the
                // conversations.
                mBinding.messageBanner.setVisibility(status==1?View.GONE:View.VISIBLE);
                mBinding.recommendBanner.setVisibility(status==1?View.VISIBLE:View.GONE);
                if (status==1){
                    presenter.loadConversations(page,pageSize);
                }else {
                   presenter. clearConversations();
                }
            }

            @Override
            public void onFailed() {
                // On failure neither banner is shown, whatever status came before.
                mBinding.messageBanner.setVisibility(View.GONE);
                mBinding.recommendBanner.setVisibility(View.GONE);
            }
        });
    }

    private StatusCode loginStatus;

    /**
     * 重新登录IM
     */
    private void reLogin() {
        if (loginStatus == null || loginStatus.wontAutoLogin()) {
            // 已被踢、被禁等状态下不自动重新登录
            return;
        }
        // Only an explicit UNLOGIN triggers a login; other statuses, such as a live connection,
        // leave it alone.
        if (loginStatus == StatusCode.UNLOGIN) {
            LoginInfo info = NimManager.getLoginInfo();
            // Without stored account and token there is nothing to log in with, so the call is
            // skipped.
            if (info == null) {
                return;
            }
            Logger.log("reLoginIM", "------");
            IMLoginHelper.login(
                    info.getAccount(),
                    info.getToken(),
                    new LoginCallback()
            );
        }
    }

    /**
     * Static, so a pending login does not hold a reference to the fragment; every outcome is
     * ignored, and the next status change reaches loginStatus through the child's listener.
     */
    private static class LoginCallback implements RequestCallback<LoginInfo> {

        @Override
        public void onSuccess(LoginInfo loginInfo) {

        }

        @Override
        public void onFailed(int code) {

        }

        @Override
        public void onException(Throwable throwable) {

        }
    }

    /**
     * A VIP change re-runs observeIm, so the contact status is reported again and the banners and
     * conversation list follow the new membership.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent refreshEvent) {
        observeIm();
    }

}
