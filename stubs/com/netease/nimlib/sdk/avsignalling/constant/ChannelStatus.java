/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the state of a channel. The stand-in's
 * channels stay valid until closed, and a closed channel is gone.
 */
package com.netease.nimlib.sdk.avsignalling.constant;

public enum ChannelStatus {
    NORMAL
}
