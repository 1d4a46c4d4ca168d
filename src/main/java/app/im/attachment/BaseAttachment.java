/*
 * Common base for the custom message attachments: each subclass fixes its type code through the
 * constructor and supplies both body conversions, while toJson wraps the body together with that
 * code.
 */
package app.im.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class BaseAttachment implements MsgAttachment {
    public int type;

    public BaseAttachment(int type) {
        this.type = type;
    }


    public int getType() {
        return this.type;
    }

    public abstract void fromJsonBody(JSONObject data);

    public abstract JSONObject toJsonBody();

    @Override
    public String toJson(boolean send) {

        return AttachmentEnvelope.toEnvelope(type, toJsonBody());
    }
}
