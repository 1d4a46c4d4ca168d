/*
 * Wraps a single content string as the JSON body of a custom IM attachment of type 105, written
 * and read under the key content.
 */
package app.im.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is attachment type 105 and carries a notice text shown in the chat.
 */
public class TextAttachment extends BaseAttachment {

    public static final int TYPE = 105;

    public static final String KEY_CONTENT = "content";

    public String content;

    public TextAttachment() {
        super(TYPE);
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            // A null content removes the key, and fromJsonBody then leaves content null.
            data.put(KEY_CONTENT, this.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            // Without the key, content keeps its current value, which is null on a fresh instance.
            // Parse errors are only printed.
            if (jsonObject.has(KEY_CONTENT)) {
                this.content = jsonObject.getString(KEY_CONTENT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getContent() {
        return content;
    }
}
