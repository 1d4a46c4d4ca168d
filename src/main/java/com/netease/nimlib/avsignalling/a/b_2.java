/*
 * Handles a multi-client sync notification by decoding the attachment into an event type and an
 * event. Only an InviteAckEvent is forwarded to g.a_2. Unknown types and any other event are
 * logged with attachment field 19 and dropped.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;

/**
 * 描述: 多端在线同步通知
 */
public class b_2 extends i_2{

    @Override
    public void a(com.netease.nimlib.d.e.a_2 packet) {
        // Nothing is logged or forwarded when n() is false.
        if(!packet.n()){
            return;
        }
        com.netease.nimlib.push.packet.b.c_2 data = ((com.netease.nimlib.avsignalling.f.b_2) packet).a();
        SignallingEventType eventType = com.netease.nimlib.avsignalling.b.b_2.a(data);
        if(eventType== SignallingEventType.UN_KNOW){
            com.netease.nimlib.log.c.b.a_2.e("MultiClientNotifySyncResponseHandler", "event type is nu know , attach = " +data.c(19));
            return;
        }
        ChannelCommonEvent event = com.netease.nimlib.avsignalling.b.b_2.a(data,eventType);
        // A null event also fails this instanceof test and lands in the logging branch.
        if(event instanceof InviteAckEvent){
            com.netease.nimlib.avsignalling.g.a_2.a((InviteAckEvent) event);
        }else {
            com.netease.nimlib.log.c.b.a_2.e("MultiClientNotifySyncResponseHandler", "event type is not invite ack event  , attach = " +data.c(19));
        }
    }

}
