/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The answer to a create or
 * join: the channel and its members.
 */
package com.netease.nimlib.avsignalling.f;

import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;

public class a_2 extends com.netease.nimlib.d.e.a_2 {

    private final ChannelBaseInfo channel;
    private final ArrayList<MemberInfo> members;

    public a_2(int command, int code, Object request, ChannelBaseInfo channel, ArrayList<MemberInfo> members) {
        super(command, code, request);
        this.channel = channel;
        this.members = members;
    }

    public ChannelBaseInfo a() {
        return channel;
    }

    public ArrayList<MemberInfo> b() {
        return members;
    }
}
