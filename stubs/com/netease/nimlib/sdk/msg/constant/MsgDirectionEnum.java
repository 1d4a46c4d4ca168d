/**
 * Stand-in for the NetEase IM SDK (no usable version is served): whether the logged-in account sent or
 * received a message.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out(0),
    In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
