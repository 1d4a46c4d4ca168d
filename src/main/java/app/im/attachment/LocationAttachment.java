/*
 * Attachment of type 109 holding a latitude, a longitude and a location text, all kept as strings.
 * The setters fill it before sending, toJsonBody writes the three values, and fromJsonBody
 * restores those present.
 */
package app.im.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationAttachment extends BaseAttachment {

    public static final int TYPE = 109;

    public static final String KEY_LAT = "lat";

    public static final String KEY_LON = "lon";

    public static final String KEY_LOCATION = "location";


    /**
     * Coordinates are stored as text and never parsed here, so their format is whatever the sender
     * wrote.
     */
    public String lat;

    public String lon;

    public String location;

    public LocationAttachment() {
        super(TYPE);
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            // Null fields are left out of the body because put with null removes the key; the
            // receiver then keeps its own null for that field.
            data.put(KEY_LAT, this.lat);
            data.put(KEY_LON, this.lon);
            data.put(KEY_LOCATION, this.location);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            if (jsonObject.has(KEY_LAT)) {
                // getString turns non-string values into text, so a numeric lat such as 31.2
                // arrives as the string "31.2".
                this.lat = jsonObject.getString(KEY_LAT);
            }
            if (jsonObject.has(KEY_LON)) {
                this.lon = jsonObject.getString(KEY_LON);
            }
            if (jsonObject.has(KEY_LOCATION)) {
                this.location = jsonObject.getString(KEY_LOCATION);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLat() {
        return lat;
    }

    public String getLocation() {
        return location;
    }

    public String getLon() {
        return lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
