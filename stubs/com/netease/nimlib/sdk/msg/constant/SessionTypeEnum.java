/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the kind of a conversation. The app has
 * one-to-one chats only.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
