/*
 * Attachment of type 104 describing a photo by image, photo id and a private flag. toJsonBody
 * writes these three values and fromJsonBody restores whichever are present.
 */
package app.im.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivatePhotoAttachment extends BaseAttachment{

    public static final int TYPE = 104;

    public static final String KEY_IMAGE = "image";

    public static final String KEY_PHOTO_ID = "photoId";

    public static final String KEY_IS_PRIVATE = "isPrivate";

    public static final String KEY_PRIVATE_PHOTO_URL = "privatePhotoUrl";

    public static final String KEY_BUY_DIAMONDS = "buydiamonds";

    public String image;

    public String photoId;

    public boolean isPrivate;

    public PrivatePhotoAttachment() {
        super(TYPE);
    }

    @Override
    public void fromJsonBody(JSONObject data) {
        try {
            if (data.has(KEY_IMAGE)) {
                this.image = data.getString(KEY_IMAGE);
            }
            if (data.has(KEY_PHOTO_ID)) {
                this.photoId = data.getString(KEY_PHOTO_ID);
            }
            if (data.has(KEY_IS_PRIVATE)) {
                // getBoolean accepts booleans and the strings "true" or "false" in any case;
                // anything else throws and leaves isPrivate as it was.
                this.isPrivate = data.getBoolean(KEY_IS_PRIVATE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_IMAGE, this.image);
            data.put(KEY_PHOTO_ID, this.photoId);
            // isPrivate is always written, so a receiver gets an explicit false rather than a
            // missing key.
            data.put(KEY_IS_PRIVATE, this.isPrivate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getImage() {
        return image;
    }

    public boolean isPrivate() {
        return isPrivate;
    }
}
