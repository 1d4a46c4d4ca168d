/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the kind of a message, which fixes the
 * class of its attachment.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /** The empty message that anchors a history query. */
    undef(-1),
    text(0),
    image(1),
    audio(2),
    video(3),
    nrtc_netcall(12),
    /** An attachment of the app's own, read back by the registered attachment parser. */
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
