/** Stand-in for the NetEase IM SDK (no usable version is served): the transfer state of a message's file. */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    /** Not transferred yet (a received file before its download). */
    def,
    transferring,
    transferred,
    fail
}
