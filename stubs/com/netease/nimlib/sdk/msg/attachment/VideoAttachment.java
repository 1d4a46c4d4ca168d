/** Stand-in for the NetEase IM SDK (no usable version is served): a video sent in a message. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class VideoAttachment extends FileAttachment {

    public VideoAttachment(File file) {
        super(file);
    }

    public VideoAttachment(String attach) {
        super(attach);
    }
}
