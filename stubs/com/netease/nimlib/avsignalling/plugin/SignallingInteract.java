/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The hook for an optional
 * signalling plug-in; none is installed.
 */
package com.netease.nimlib.avsignalling.plugin;

import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;

import java.util.ArrayList;

public class SignallingInteract {

    public static void a(ArrayList<SyncChannelListEvent> events) {
    }

    public static void b(ArrayList<ChannelCommonEvent> events) {
    }
}
