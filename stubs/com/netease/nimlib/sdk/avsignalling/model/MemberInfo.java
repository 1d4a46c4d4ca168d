/** Stand-in for the NetEase IM SDK (no usable version is served): an account in a signalling channel. */
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

public class MemberInfo implements Serializable {

    private final String accountId;
    private final long uid;
    private final long joinTime;

    public MemberInfo(String accountId, long uid, long joinTime) {
        this.accountId = accountId;
        this.uid = uid;
        this.joinTime = joinTime;
    }
}
