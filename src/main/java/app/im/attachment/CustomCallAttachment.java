/*
 * Attachment of type 111 carrying a duration, a video id and a video URL. toJsonBody writes all
 * three fields and fromJsonBody restores those present, so a body round-trips through the envelope
 * and CustomAttachmentParser.
 */
package app.im.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomCallAttachment extends BaseAttachment{
    public static final int TYPE = 111;

    public static final String KEY_DURATION = "duration";

    public static final String KEY_VIDEO_URL = "videoUrl";

    /**
     * The wire key is spelled videoID with a capital ID while the field is videoId; both
     * directions go through this constant, which keeps them matched.
     */
    public static final String KEY_VIDEO_ID = "videoID";

    public int duration;

    public String videoId;

    public String videoUrl;

    public CustomCallAttachment() {
        super(TYPE);
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_DURATION, this.duration);
            // A null URL or id removes its key, because put with null drops the mapping.
            data.put(KEY_VIDEO_URL, this.videoUrl);
            data.put(KEY_VIDEO_ID, this.videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            // Missing keys keep the current values, which on a fresh instance are 0 for duration
            // and null for the strings.
            if (jsonObject.has(KEY_DURATION)) {
                this.duration = jsonObject.getInt(KEY_DURATION);
            }
            if (jsonObject.has(KEY_VIDEO_URL)) {
                this.videoUrl = jsonObject.getString(KEY_VIDEO_URL);
            }
            if (jsonObject.has(KEY_VIDEO_ID)) {
                this.videoId = jsonObject.getString(KEY_VIDEO_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getDuration() {
        return duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
