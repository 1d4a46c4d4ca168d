/*
 * Shows the contacts area of the relation tab: a child contact-list fragment plus two banner
 * views, and the store's state callback shows one banner view and hides the other. Once the
 * activity exists, it sets the presenter, registers a contact-store listener under this fragment's
 * toString() key and mounts the child list. The state callback then asks the presenter for matches
 * or history, which come back through showMatches and showHistory to build each banner's adapter.
 * Block events travel from the child list over EventBus back into it, and the last login status
 * the child list reports drives a re-login on each resume. onDestroy drops the bus registration
 * and both stores' callbacks by the same key.
 */
package app.relation3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.ContactFragment;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import app.ui.adapter4.BannerMessageAdapter;
import app.ui.adapter4.RecommendBannerAdapter;
import app.base.BaseMvpFragment;
import call.CallModule;
import app.list.DetailContract;
import app.list.DetailPresenterImpl;
import app.binding2.FragmentContactBinding;
import event.UserBlockEvent;
import event.VipRefreshEvent;
import im.EventListenerRegistry;
import im.IMLoginHelper;
import im.UnreadCounter;
import app.call3.CallLauncher;
import app.core.LogoutManager;
import app.model3.ResultMessage;
import app.model2.Credentials;
import permission.GroupInfo;
import store.ChatModule;
import store.ContactStoreListener;
import store.SystemMessageModule;
import app.model.UserProfile;
import app.common2.Logger;
import app.common2.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImContactFragment extends BaseMvpFragment<FragmentContactBinding, DetailContract.DetailPresenter> implements DetailContract.DetailView {

    /**
     * Created only on the first initContactList call, so later calls reuse the same instance and
     * listener.
     */
    public ContactFragment contactList;
    /**
     * Last status reported by the child list through onStatusChanged; it stays null until the
     * first report, and while it is null reLoginIm does nothing.
     */
    public StatusCode loginStatus;

    /**
     * Page number and size passed to loadMatches; nothing here changes them, so every load asks
     * for page 1 with 50 entries.
     */
    public int page = 1;
    public int pageSize = 50;

    public static ImContactFragment newInstance() {
        return new ImContactFragment();
    }

    @Override
    public void showMatches(List<UserProfile> list) {
        setupContactList(list);
    }

    @Override
    public void showLoadError(int code, String msg) {}

    @Override
    public void showRequestError(int code, String msg) {}

    @Override
    public void showHistory(List<Credentials> list) {
        setupBanner(list);
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentContactBinding.inflateAttach(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        // Both banners are tied to the view's lifecycle owner rather than the fragment's, so the
        // banner library starts and stops them along with the view.
        binding.contactView.addBannerLifecycleObserver(getViewLifecycleOwner());
        binding.bannerView.addBannerLifecycleObserver(getViewLifecycleOwner());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(ResultMessage message) {
        contactList.blockUser(message.text);
    }

    /**
     * Builds the child list and its listener only when none exists, then replaces whatever sits in
     * fl_contact with it; a later call re-commits the same instance rather than making a second
     * one.
     */
    public final void initContactList() {
        if (contactList == null) {
            contactList = new ContactFragment();
            contactList.setListener(new ContactFragment.ContactListener() {
                @Override
                public void onRefreshRequested() {
                }

                @Override
                public void onUnreadChanged(int unreadNum) {
                    // Forwards the child list's unread total to the shared singleton counter.
                    UnreadCounter.Holder.getInstance().updateUnreadCount(unreadNum);
                }

                @Override
                public void onAutoLoginFailed() {
                    // Logs out only while an activity is attached and not destroyed, since this
                    // listener can fire after the fragment has left its activity.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        LogoutManager.getInstance().logout(getActivity());
                    }
                }

                @Override
                public void onBlockChanged(UserBlockEvent event) {
                    // Only status 2 is forwarded and all other statuses are dropped; posting on
                    // EventBus rather than calling blockUser here delivers the block through
                    // getBlockEvent on the main thread.
                    if (event.status == 2) {
                        ResultMessage message = new ResultMessage(event.userId);
                        EventBus.getDefault().post(message);
                    }
                }

                @Override
                public void onStatusChanged(StatusCode statusCode) {
                    // Cached for reLoginIm, which reads it on the next resume.
                    loginStatus = statusCode;
                }
            });
        }

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_contact, contactList)
                .commit();
    }


    /**
     * Does nothing while a call is already in progress; otherwise it asks the chat store, under
     * this fragment's toString() key so onDestroy can unregister it, whether this user may be
     * video-called.
     */
    public void startVideoChat(UserProfile user) {
        if (CallModule.CallManager.getInstance().isBusy()) {
            return;
        }
        ChatModule.ChatStore.getInstance().requestCall(toString(),
                ImContactFragment.class.getSimpleName(),
                user.imAccount,
                "videoChat", new ChatModule.ChatStoreCallback() {
                    @Override
                    public void onCall(GroupInfo info) {
                        // If the call is allowed, it starts; if not and needsVip is set, the VIP
                        // prompt shows only to users without VIP; any other refusal opens the VIP
                        // page instead.
                        if (info.canCall) {
                            CallLauncher.startVideoCall(getActivity(), user);
                        } else {
                            if (info.needsVip) {
                                if (!info.hasVip) {
                                    EventListenerRegistry.Holder.getInstance().getVipHelper().showVipPrompt(getContext());
                                }
                            } else {
                                EventListenerRegistry.Holder.getInstance().getVipHelper().openVipPage(getContext(), "3");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // Every failure code shows the same toast.
                        ToastUtils.showToast(R.string.get_vip_failed);
                    }
                });
    }

    /**
     * Clicking a banner entry opens the VIP screen with that entry's grantType.
     */
    public final void setupBanner(List<Credentials> credentialList) {
        BannerAdapter<Credentials, BannerMessageAdapter.MessageBannerHolder> adapter = new BannerMessageAdapter(credentialList);
        binding.bannerView.setAdapter(adapter);
        adapter.setOnBannerListener(new OnBannerListener<Credentials>() {
            @Override
            public void OnBannerClick(Credentials data, int position) {
                VipActivity.start(context, data.grantType);
            }
        });
    }

    /**
     * A primary click opens a chat with the user; a secondary click goes through startVideoChat
     * and its busy and permission checks.
     */
    public final void setupContactList(List<UserProfile> userList) {
        RecommendBannerAdapter adapter = new RecommendBannerAdapter(userList);
        binding.contactView.setAdapter(adapter);
        adapter.listener = new RecommendBannerAdapter.OnRecommendClickListener<UserProfile>() {
            @Override
            public void onItemPrimaryClick(UserProfile data) {
                TalkActivity.startTalkActivity(getContext(), data);
            }

            @Override
            public void onItemSecondaryClick(UserProfile data) {
                startVideoChat(data);
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The presenter is set first because the store listener registered next calls loadMatches
        // or loadHistory on it; the child list is mounted last.
        super.onActivityCreated(savedInstanceState);
        setPresenter(new DetailPresenterImpl(this));
        registerLoginObserver();
        initContactList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so the EventBus subscription spans the fragment's
        // whole life, not just its view's.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both stores are cleared by the same toString() key used to register with them.
        SystemMessageModule.ContactStore.getInstance().cancelCallbacks(toString());
        ChatModule.ChatStore.getInstance().unregister(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("reLoginIM", "---onResume---");
        // Each return to the foreground retries the IM login when the cached status calls for it.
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
     * Registers under this fragment's toString() with ContactFragment's simple name as the tag.
     * State 1 shows contactView and loads matches; any other state shows bannerView and loads
     * history; onReset hides both. A VipRefreshEvent runs this again with the same key.
     */
    public final void registerLoginObserver() {
        SystemMessageModule.ContactStore.getInstance().register(toString(),
                ContactFragment.class.getSimpleName(),
                new ContactStoreListener() {
                    @Override
                    public void onStateChanged(int state) {
                        binding.bannerView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
                        binding.contactView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
                        if (state == 1) {
                            presenter.loadMatches(page, pageSize);
                        } else {
                            presenter.loadHistory();
                        }
                    }

                    @Override
                    public void onReset() {
                        binding.bannerView.setVisibility(View.GONE);
                        binding.contactView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Returns when no status has been reported or the status reports it won't auto-login. Only
     * UNLOGIN with stored login info leads to a login: that info's account and token go to
     * IMLoginHelper.login, and any other status is left as it is.
     */
    public final void reLoginIm() {
        if (loginStatus == null || loginStatus.wontAutoLogin()) {
            return;
        }
        if (loginStatus == StatusCode.UNLOGIN) {
            LoginInfo loginInfo = NimManager.getLoginInfo();
            if (loginInfo == null) {
                return;
            }
            Logger.debug("reLoginIM", "------");
            IMLoginHelper.login(loginInfo.getAccount(),
                    loginInfo.getToken(),
                    new LoginCallback());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent event) {
        registerLoginObserver();
    }

    /**
     * Every outcome is ignored here; while the cached status stays UNLOGIN, the next resume tries
     * the login again.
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
}
