/*
 * Attachment of type 103 describing a call: a call type (audio or video constant), two durations
 * and optional audio and video URLs. toJsonBody writes all five fields, fromJsonBody copies only
 * the keys that are present, and hasVideoUrl tests whether a usable video URL is set.
 */
package app.im.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallAttachment extends BaseAttachment {

    public static final int TYPE = 103;

    public static final int CALL_TYPE_AUDIO = 1;

    public static final int CALL_TYPE_VIDEO = 2;

    public static final String KEY_DURATION = "duration";

    public static final String KEY_CALL_TYPE = "callType";

    public static final String KEY_AUDIO_URL = "audioUrl";

    public static final String KEY_VIDEO_URL = "videoUrl";

    public static final String KEY_CONTENT_DURATION = "contentDuration";


    public int contentDuration;

    public int callType;

    public int duration;

    public String audioUrl;

    public String videoUrl;

    public CallAttachment() {
        super(TYPE);
    }

    @Override
    public void fromJsonBody(JSONObject data) {
        try {
            // Each key is optional, and a missing one keeps its current value (0 or null on a
            // fresh instance). A value of the wrong type throws JSONException, which ends reading,
            // so later keys stay unset; e.g. a non-numeric duration leaves callType, the URLs and
            // contentDuration untouched.
            if (data.has(KEY_DURATION)) {
                this.duration = data.getInt(KEY_DURATION);
            }
            if (data.has(KEY_CALL_TYPE)) {
                this.callType = data.getInt(KEY_CALL_TYPE);
            }
            if (data.has(KEY_AUDIO_URL)) {
                this.audioUrl = data.getString(KEY_AUDIO_URL);
            }
            if (data.has(KEY_VIDEO_URL)) {
                this.videoUrl = data.getString(KEY_VIDEO_URL);
            }
            if (data.has(KEY_CONTENT_DURATION)) {
                this.contentDuration = data.getInt(KEY_CONTENT_DURATION);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_DURATION, this.duration);
            data.put(KEY_CALL_TYPE, this.callType);
            // A null URL makes put remove the key instead of writing null, so an unset URL is
            // simply absent from the body.
            data.put(KEY_AUDIO_URL, this.audioUrl);
            data.put(KEY_VIDEO_URL, this.videoUrl);
            data.put(KEY_CONTENT_DURATION, this.contentDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getCallType() {
        return callType;
    }

    public int getDuration() {
        return duration;
    }

    public int getContentDuration() {
        return contentDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one counts as having no video URL.
     */
    public boolean hasVideoUrl() {
        return !TextUtils.isEmpty(videoUrl);
    }
}
