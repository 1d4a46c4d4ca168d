/*
 * Turns a raw attachment string back into a typed attachment. It reads the envelope's type and
 * data, picks the subclass whose code matches, and lets that subclass fill itself from data. Any
 * exception is caught and ignored, and the method returns whatever attachment exists at that
 * point: null for an unknown code or for a missing type or data key.
 */
package app.im.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

public class CustomAttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            int type = object.getInt("type");
            // getJSONObject throws when data is absent or is not an object, so such strings yield
            // null before any attachment is created.
            JSONObject data = object.getJSONObject("data");
            switch (type) {
                case QaAttachment.TYPE:
                    attachment = new QaAttachment();
                    break;
                case AnswerAttachment.TYPE:
                    attachment = new AnswerAttachment();
                    break;
                // Codes 102 and 105 are matched as literals; they select the gift and text
                // attachments.
                case 102:
                    attachment = new GiftAttachment();
                    break;
                case CallAttachment.TYPE:
                    attachment = new CallAttachment();
                    break;
                case PrivatePhotoAttachment.TYPE:
                    attachment = new PrivatePhotoAttachment();
                    break;
                case 105:
                    attachment = new TextAttachment();
                    break;
                case FromTypeAttachment.TYPE:
                    attachment = new FromTypeAttachment();
                    break;
                case LocationAttachment.TYPE:
                    attachment = new LocationAttachment();
                    break;
                case PictureScoreAttachment.TYPE:
                    attachment = new PictureScoreAttachment();
                    break;
                case CustomCallAttachment.TYPE:
                    attachment = new CustomCallAttachment();
                    break;
                case StrategyAttachment.TYPE:
                    attachment = new StrategyAttachment();
                default:
                    break;
            }
            // An unmatched code leaves attachment null, and that null is returned unchanged.
            if (attachment != null && data != null) {
                attachment.fromJsonBody(data);
            }
        } catch (Exception e) {
        }
        return attachment;
    }
}
