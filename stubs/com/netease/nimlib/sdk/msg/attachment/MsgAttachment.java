/** Stand-in for the NetEase IM SDK (no usable version is served): what a message carries besides its text. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    /**
     * The attachment as the SDK stores it: send is true for the form that goes to the other side,
     * false for the form kept locally (which may add local paths).
     */
    String toJson(boolean send);
}
