/** Stand-in for the NetEase IM SDK (no usable version is served): the invitee's answer to an invite. */
package com.netease.nimlib.sdk.avsignalling.constant;

public enum InviteAckStatus {
    REJECT,
    ACCEPT
}
