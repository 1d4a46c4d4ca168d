/** Stand-in for the NetEase IM SDK (no usable version is served): the kind of a signalling event. */
package com.netease.nimlib.sdk.avsignalling.constant;

public enum SignallingEventType {
    /** A notification the SDK could not read. */
    UN_KNOW,
    CLOSE,
    JOIN,
    INVITE,
    CANCEL_INVITE,
    REJECT,
    ACCEPT,
    LEAVE,
    CONTROL
}
