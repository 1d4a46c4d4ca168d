/*
 * Wraps an attachment body in the outer object {"type":…, "data":…}, which CustomAttachmentParser
 * later unpacks by the same two keys.
 */
package app.im.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentEnvelope {

    public static final String KEY_TYPE = "type";

    public static final String KEY_DATA = "data";

    public static String toEnvelope(int type, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            // With a null body only the type key is written; the parser then fails on the missing
            // data key and returns null.
            if (data != null) {
                jsonObject.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
