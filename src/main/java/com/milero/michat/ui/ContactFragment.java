/*
 * Shows the IM account's recent conversations and keeps them current. onCreateView registers the
 * SDK observers and the EventBus subscriber and loads once; onDestroyView unregisters them. Each
 * load queries the SDK, drops blocked accounts, fetches the partners' profiles and hands both
 * lists to showContacts, which pairs them and pushes the unread total to the host. Reloads come
 * from pull-to-refresh, any recent-contact change and a completed login, and every result replaces
 * the whole list. blockUser edits the shown list directly and records the account so that later
 * reloads leave it out.
 */
package com.milero.michat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binding.FragmentContactBinding;
import app.chat.ContactAdapter;
import app.event.UserBlockEvent;
import app.im.NetworkManager;
import app.im.ResultCallback;
import app.model.RecentContactInfo;
import app.model.UserProfile;

/**
 * The conversation list of the messages tab: the IM account's recent conversations, newest first,
 * with their unread counts. A tap opens the chat. The host hears of the unread total, the IM login
 * state and block events through its ContactListener.
 */
public class ContactFragment extends Fragment {

    /**
     * Host callbacks. Each one is called only while a listener is set; events that arrive before
     * setListener are dropped, not queued.
     */
    public interface ContactListener {
        void onUnreadChanged(int unreadNum);

        /** The IM login was refused and won't be retried. */
        void onAutoLoginFailed();

        void onBlockChanged(UserBlockEvent event);

        /** The list was reloaded by the user. */
        void onRefreshRequested();

        /**
         * Called for every login status the SDK reports, before onAutoLoginFailed when both apply.
         */
        void onStatusChanged(StatusCode code);
    }

    public FragmentContactBinding binding;
    public ContactAdapter adapter;
    /**
     * May be null; every call site checks it first.
     */
    public ContactListener listener;
    /** Accounts blocked while the list is shown; their conversations stay out of it. */
    public final Set<String> blockedAccounts = new HashSet<>();

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentContactBinding.inflate(inflater, container, false);
        adapter = new ContactAdapter(requireActivity());
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.setAdapter(adapter);
        // Every adapter item has a non-null userInfo, because showContacts skips conversations
        // without a profile.
        adapter.setOnItemClickListener((baseAdapter, view, position) ->
                TalkActivity.startTalkActivity(getContext(), adapter.getItem(position).userInfo));
        // The spinner is stopped in loadContacts' query callback whatever the result, so a failed
        // query does not leave it spinning.
        binding.refresh.setOnRefreshListener(() -> {
            loadContacts();
            if (listener != null) {
                listener.onRefreshRequested();
            }
        });
        // Observers are registered before the first load, so a change that lands during that query
        // triggers another load.
        registerObservers(true);
        EventBus.getDefault().register(this);
        loadContacts();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView's registrations, in reverse order.
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        super.onDestroyView();
    }

    /**
     * The same observer instances must be passed for register and unregister, which is why they
     * are final fields.
     */
    public final void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    /**
     * The delivered list is ignored; the full list is re-queried so that blocking and profile
     * matching apply to it.
     */
    public final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            loadContacts();
        }
    };

    public final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (listener != null) {
                listener.onStatusChanged(code);
                // wontAutoLogin marks a status the SDK will not retry from; the host hears of it
                // after onStatusChanged.
                if (code.wontAutoLogin()) {
                    listener.onAutoLoginFailed();
                }
            }
            // A load that ran before the login completed is replaced once the login succeeds.
            if (code == StatusCode.LOGINED) {
                loadContacts();
            }
        }
    };

    /**
     * Reads the recent conversations and the profiles of their partners, then shows them.
     */
    public final void loadContacts() {
        // Asynchronous; everything below runs in the SDK's callback, possibly after the view state
        // has changed.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                // Returns when no view has been created, before touching the spinner.
                if (binding == null) {
                    return;
                }
                binding.refresh.setRefreshing(false);
                // On a failed query or a null list the current list stays as it is.
                if (code != ResponseCode.RES_SUCCESS || contacts == null) {
                    return;
                }
                List<RecentContact> shown = new ArrayList<>();
                List<String> accounts = new ArrayList<>();
                for (RecentContact contact : contacts) {
                    // Example: conversations with a, b and c, with b blocked, give shown [a, c]
                    // and accounts [a, c].
                    if (!blockedAccounts.contains(contact.getContactId())) {
                        shown.add(contact);
                        accounts.add(contact.getContactId());
                    }
                }
                // With nothing to look up, the profile request is skipped; empty lists clear the
                // adapter and show the empty view.
                if (accounts.isEmpty()) {
                    showContacts(shown, new ArrayList<>());
                    return;
                }
                // shown is captured by the callback and is not changed after this point.
                NetworkManager.getInstance().fetchCachedProfiles(ContactFragment.this.toString(), accounts, new ResultCallback<List<UserProfile>>() {
                    @Override
                    public void onSuccess(List<UserProfile> profiles) {
                        showContacts(shown, profiles);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Only logs; the list and the unread total keep their previous values.
                        NetworkManager.reportError("ContactFragment", "batchQueryUsers", 3000, code + ":" + message);
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
        });
    }

    /**
     * Conversations whose partner has no profile are left out.
     */
    public final void showContacts(List<RecentContact> contacts, List<UserProfile> profiles) {
        if (binding == null) {
            return;
        }
        // Indexed by IM account; if two profiles share an account, the later one wins.
        Map<String, UserProfile> byAccount = new HashMap<>();
        for (UserProfile profile : profiles) {
            byAccount.put(profile.imAccount, profile);
        }
        List<RecentContactInfo> items = new ArrayList<>();
        // Keeps the query's conversation order; the order of the profiles does not matter.
        // Example: shown [a, c] with a profile only for c gives items [c].
        for (RecentContact contact : contacts) {
            UserProfile profile = byAccount.get(contact.getContactId());
            if (profile != null) {
                RecentContactInfo item = new RecentContactInfo();
                item.recentContact = contact;
                item.userInfo = profile;
                items.add(item);
            }
        }
        adapter.setNewData(items);
        binding.noData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Runs after setNewData, because the total is read from the adapter's data.
        notifyUnread();
    }

    public final void notifyUnread() {
        int unread = 0;
        // Sums only the shown items, so blocked and profile-less conversations do not count.
        // Example: unread counts 2 and 3 give 5.
        for (RecentContactInfo item : adapter.getData()) {
            unread += item.recentContact.getUnreadCount();
        }
        if (listener != null) {
            listener.onUnreadChanged(unread);
        }
    }

    /**
     * Removes the blocked account's conversation from the list.
     */
    public void blockUser(String account) {
        // Recorded first, so any reload from now on also leaves this account out.
        blockedAccounts.add(account);
        // Walks backwards so that removing index i does not shift the indices still to be visited.
        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
            if (account.equals(adapter.getData().get(i).recentContact.getContactId())) {
                adapter.getData().remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        // Uses binding and adapter without checks, so this must only be called after onCreateView.
        binding.noData.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        notifyUnread();
    }

    /**
     * Delivered on the main thread. It only forwards the event; the host decides whether to call
     * blockUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBlock(UserBlockEvent event) {
        if (listener != null) {
            listener.onBlockChanged(event);
        }
    }
}
