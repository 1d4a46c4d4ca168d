/*
 * Message attachment of type 101 that carries an answer string and a list of integer ids.
 * toJsonBody writes both into one JSON object, and fromJsonBody reads back whichever of the two
 * keys are present, so a round trip through the envelope restores both fields.
 */
package app.im.attachment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerAttachment extends BaseAttachment {
    public static final int TYPE = 101;

    public static final String KEY_ANSWER = "answer";
    public static final String KEY_IDS = "ids";

    public String answer;
    public List<Integer> ids;

    public AnswerAttachment() {
        super(TYPE);
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_ANSWER, answer);
            // The id list is turned into JSON text by JsonUtil and then parsed again as a
            // JSONArray, so ids nest as a real array in the body; e.g. ids [3, 7] become
            // "ids":[3,7].
            String idsStr = JsonUtil.toJson(ids, new TypeToken<List<Integer>>() {}.getType());
            // putOpt writes nothing when the value is null, so the ids key is optional in the
            // output.
            data.putOpt(KEY_IDS, new JSONArray(idsStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            // Absent keys leave the field as it was, so an instance filled from an empty object
            // keeps answer and ids null.
            if (jsonObject.has(KEY_ANSWER)) {
                this.answer = jsonObject.getString(KEY_ANSWER);
            }
            if (jsonObject.has(KEY_IDS)) {
                JSONArray array = jsonObject.getJSONArray(KEY_IDS);
                // Gson rebuilds the list from the array's text using the same List<Integer> type
                // that was used when writing.
                List<Integer> results = new Gson().fromJson(array.toString(), new TypeToken<List<Integer>>(){}.getType());
                this.ids = results;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getIds() {
        return ids;
    }

    public String getAnswer() {
        return answer;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
