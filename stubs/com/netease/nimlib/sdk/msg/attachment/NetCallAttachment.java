/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the record of an audio or video call in a
 * conversation (type is the channel type's value; status 1 completed with durations, 2 cancelled, 3 rejected,
 * 4 not answered, 5 busy).
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetCallAttachment implements MsgAttachment {

    private int type;
    private int status;
    private List<Duration> durations;

    private NetCallAttachment() {
    }

    /** Reads the form written by {@link #toJson(boolean)}. */
    public NetCallAttachment(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            type = json.optInt("type");
            status = json.optInt("status");
            JSONArray array = json.optJSONArray("durations");
            if (array != null) {
                durations = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    durations.add(Duration.fromJson(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            // An unreadable attachment stays empty, as the SDK leaves it.
        }
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /** Each side's talk time; null unless the call was completed. */
    public List<Duration> getDurations() {
        return durations;
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("status", status);
            if (durations != null) {
                JSONArray array = new JSONArray();
                for (Duration duration : durations) {
                    array.put(new JSONObject().put("accid", duration.accid).put("duration", duration.duration));
                }
                json.put("durations", array);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One account's talk time in seconds. */
    public static class Duration implements Serializable {

        private String accid;
        private int duration;

        public static Duration fromJson(JSONObject json) {
            Duration d = new Duration();
            d.accid = json.optString("accid", null);
            d.duration = json.optInt("duration");
            return d;
        }

        public String getAccid() {
            return accid;
        }

        public int getDuration() {
            return duration;
        }
    }

    public static class NetCallAttachmentBuilder {

        private final NetCallAttachment attachment = new NetCallAttachment();

        public NetCallAttachmentBuilder withType(int type) {
            attachment.type = type;
            return this;
        }

        public NetCallAttachmentBuilder withStatus(int status) {
            attachment.status = status;
            return this;
        }

        public NetCallAttachmentBuilder withDurations(List<Duration> durations) {
            attachment.durations = durations;
            return this;
        }

        public NetCallAttachment build() {
            return attachment;
        }
    }
}
