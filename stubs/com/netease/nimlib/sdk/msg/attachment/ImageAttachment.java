/** Stand-in for the NetEase IM SDK (no usable version is served): a picture sent in a message. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class ImageAttachment extends FileAttachment {

    public ImageAttachment(File file) {
        super(file);
    }

    public ImageAttachment(String attach) {
        super(attach);
    }
}
