/**
 * Stand-in for the NetEase IM SDK (no usable version is served): signalling events for the logged-in
 * account, on the main thread.
 */
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

public interface SignallingServiceObserver {

    void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register);
}
