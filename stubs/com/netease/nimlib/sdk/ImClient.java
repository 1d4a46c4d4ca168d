/**
 * Part of the NetEase IM SDK stand-in, not an SDK class: one SDK instance with its current account, its
 * services and its observers. {@link NIMClient} holds the app's instance; {@link ImServer#newClient()} makes
 * another one, so a test can act as a second account in the same process.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImClient {

    /** The logged-in account, null when logged out. */
    String account;
    /** The session open on screen: its messages arrive read and leave the unread count alone. */
    String chattingAccount;

    final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<RecentContact>>> recentContactObservers = new CopyOnWriteArrayList<>();
    final List<Observer<ChannelCommonEvent>> signallingObservers = new CopyOnWriteArrayList<>();

    private final Map<Class<?>, Object> services = new HashMap<>();

    ImClient() {
        AuthServiceImpl auth = new AuthServiceImpl(this);
        MsgServiceImpl msg = new MsgServiceImpl(this);
        SignallingServiceImpl signalling = new SignallingServiceImpl(this);
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        services.put(MsgService.class, msg);
        services.put(MsgServiceObserve.class, msg);
        services.put(SignallingService.class, signalling);
        services.put(SignallingServiceObserver.class, signalling);
    }

    public <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such service in the IM SDK stand-in: " + clazz.getName());
        }
        return clazz.cast(service);
    }

    /** Drops every observer (a new start of the SDK). */
    void clearObservers() {
        statusObservers.clear();
        receiveObservers.clear();
        msgStatusObservers.clear();
        notificationObservers.clear();
        recentContactObservers.clear();
        signallingObservers.clear();
    }

    static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Calls each observer with the event on the main thread, as the SDK does. */
    static <T> void notify(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : observers) {
            ImServer.post(() -> {
                if (observers.contains(observer)) {
                    observer.onEvent(event);
                }
            });
        }
    }
}
