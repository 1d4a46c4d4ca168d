/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The ids of the channels
 * the account is in.
 */
package com.netease.nimlib.avsignalling.c;

import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();
    private final Set<String> channelIds = new HashSet<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The account left the channel, or it closed. */
    public synchronized void a(String channelId) {
        channelIds.remove(channelId);
    }

    public synchronized void a(ChannelFullInfo channel) {
        channelIds.add(channel.getChannelId());
    }

    public synchronized void a(ChannelFullInfo channel, boolean notify) {
        channelIds.add(channel.getChannelId());
    }

    /** Another account joined: the account's own channels stay as they are. */
    public void a(UserJoinEvent event) {
    }

    /** Another account left: the account's own channels stay as they are. */
    public void a(UserLeaveEvent event) {
    }

    public synchronized void a(ArrayList<SyncChannelListEvent> events) {
        for (SyncChannelListEvent event : events) {
            channelIds.add(event.getChannelFullInfo().getChannelId());
        }
    }
}
