/*
 * Handles a signalling notification by decoding the attachment into an event type and an event. An
 * unknown type or a null event is logged and dropped. Otherwise JOIN and LEAVE events first update
 * the channel state held by c.a_2, and every decoded event, of any type, is then forwarded to
 * g.a_2.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;

public class d_2 extends i_2 {

    @Override
    public void a(com.netease.nimlib.d.e.a_2 packet) {
        if(!packet.n()){
            return;
        }
        com.netease.nimlib.push.packet.b.c_2 data = ((com.netease.nimlib.avsignalling.f.d_2) packet).a();
        SignallingEventType eventType = com.netease.nimlib.avsignalling.b.b_2.a(data);
        if(eventType== SignallingEventType.UN_KNOW){
            com.netease.nimlib.log.c.b.a_2.e("SignallingNotifyHandler", "event type is nu know , attach = " +data.c(19));
            return;
        }
        ChannelCommonEvent event = com.netease.nimlib.avsignalling.b.b_2.a(data, eventType);
        if(event==null){
            com.netease.nimlib.log.c.b.a_2.e("SignallingNotifyHandler", "event = null  , eventType = " +eventType);
            return;
        }
        // The casts require b.b_2 to build a UserJoinEvent for JOIN and a UserLeaveEvent for
        // LEAVE; any other class would throw ClassCastException.
        if(eventType==SignallingEventType.JOIN){
            UserJoinEvent userJoinEvent = (UserJoinEvent) event;
            com.netease.nimlib.avsignalling.c.a_2.a().a(userJoinEvent);
        }else if(eventType==SignallingEventType.LEAVE){
            UserLeaveEvent userLeaveEvent = (UserLeaveEvent) event;
            com.netease.nimlib.avsignalling.c.a_2.a().a(userLeaveEvent);
        }
        // Runs after the c.a_2 update for JOIN and LEAVE, and is reached for every other decoded
        // type as well.
        com.netease.nimlib.avsignalling.g.a_2.a(event);
    }
}
