/**
 * Stand-in for the NetEase IM SDK (no usable version is served): reads the app's own attachments back from
 * their JSON.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    /** Gets what {@link MsgAttachment#toJson(boolean)} wrote; null when it can't be read. */
    MsgAttachment parse(String attach);
}
