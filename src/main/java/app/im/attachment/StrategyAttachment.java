/*
 * Attachment of type 112 carrying a name, four boolean flags and an optional map of extra
 * properties. toJsonBody writes every flag and also the map when it is set. fromJsonBody treats
 * name and three of the flags as required and property and afInApp as optional, reading them in a
 * fixed order.
 */
package app.im.attachment;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyAttachment extends BaseAttachment{
    public static final int TYPE = 112;

    public String name;

    public boolean branch;

    public boolean afInApp;

    public boolean firebase;

    public boolean paySuccess;

    /**
     * After reading, values keep the types that org.json gives them, such as String, Integer,
     * Boolean or a nested JSONObject.
     */
    public HashMap<String, Object> property;

    public StrategyAttachment() {
        super(TYPE);
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            data.put("name", this.name);
            data.put("branch", this.branch);
            data.put("afInApp", this.afInApp);
            data.put("paySuccess", this.paySuccess);
            data.put("firebase", this.firebase);
            if (property != null) {
                // The map is wrapped in a JSONObject so it nests as an object; e.g. {score=5}
                // becomes "property":{"score":5}.
                data.put("property", new JSONObject(property));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            // These four reads throw when a key is missing or has the wrong type, and the catch
            // then skips everything after it; e.g. a body without firebase sets name and branch
            // but leaves paySuccess, property and afInApp untouched.
            this.name = jsonObject.getString("name");
            this.branch = jsonObject.getBoolean("branch");
            this.firebase = jsonObject.getBoolean("firebase");
            this.paySuccess = jsonObject.getBoolean("paySuccess");
            if (jsonObject.has("property")) {
                JSONObject propertyObject = jsonObject.getJSONObject("property");
                HashMap<String, Object> propertyMap = new HashMap<>();
                // Keys are copied one by one into a new HashMap, which replaces any earlier map
                // entirely.
                Iterator<String> it = propertyObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    propertyMap.put(key, propertyObject.get(key));
                }
                this.property = propertyMap;
            }
            // afInApp is read last and only when present, so a body without it keeps the current
            // value.
            if (jsonObject.has("afInApp")) {
                this.afInApp = jsonObject.getBoolean("afInApp");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getProperty() {
        return property;
    }

    public boolean isAfInApp() {
        return afInApp;
    }

    public boolean isBranch() {
        return branch;
    }

    public boolean isFirebase() {
        return firebase;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }
}
