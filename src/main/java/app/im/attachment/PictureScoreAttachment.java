/*
 * Attachment of type 110 that links a score and a diamond count to another message by its id. The
 * three-argument constructor fills all fields for sending. The no-argument one is what
 * CustomAttachmentParser uses before fromJsonBody restores the fields present in the body.
 */
package app.im.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureScoreAttachment extends BaseAttachment {

    public static final int TYPE = 110;

    public static final String KEY_TARGET_MSG_ID = "targetMsgId";

    public static final String KEY_PICTURE_SCORE = "pictureScore";

    public static final String KEY_PICTURE_DIAMONDS = "pictureDiamonds";


    /**
     * Id of the message this score refers to; a null value drops the key from the body.
     */
    public String targetMsgId;
    public int pictureScore;
    public int pictureDiamonds;

    public PictureScoreAttachment() {
        super(TYPE);
    }

    /**
     * e.g. new PictureScoreAttachment("m1", 4, 20) serializes to
     * {"targetMsgId":"m1","pictureScore":4,"pictureDiamonds":20} inside the type 110 envelope.
     */
    public PictureScoreAttachment(String targetMsgId, int pictureScore, int pictureDiamonds) {
        super(TYPE);
        this.targetMsgId = targetMsgId;
        this.pictureScore = pictureScore;
        this.pictureDiamonds = pictureDiamonds;
    }


    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TARGET_MSG_ID, this.targetMsgId);
            data.put(KEY_PICTURE_SCORE, this.pictureScore);
            data.put(KEY_PICTURE_DIAMONDS, this.pictureDiamonds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            if (jsonObject.has(KEY_TARGET_MSG_ID)) {
                this.targetMsgId = jsonObject.getString(KEY_TARGET_MSG_ID);
            }
            // Fields are read in order, so a non-numeric score throws and leaves pictureDiamonds
            // at its previous value.
            if (jsonObject.has(KEY_PICTURE_SCORE)) {
                this.pictureScore = jsonObject.getInt(KEY_PICTURE_SCORE);
            }
            if (jsonObject.has(KEY_PICTURE_DIAMONDS)) {
                this.pictureDiamonds = jsonObject.getInt(KEY_PICTURE_DIAMONDS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTargetMsgId() {
        return targetMsgId;
    }

    public int getPictureDiamonds() {
        return pictureDiamonds;
    }

    public int getPictureScore() {
        return pictureScore;
    }
}
