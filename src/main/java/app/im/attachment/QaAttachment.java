/*
 * Attachment of type 100 that pairs a question with a list of AnswerResult entries, converted
 * through JSON text in both directions. It follows the same pattern as AnswerAttachment, which
 * carries ids instead of answer objects.
 */
package app.im.attachment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AnswerResult;

public class QaAttachment extends BaseAttachment {

    public static final int TYPE = 100;

    public static final String KEY_QUESTION = "question";
    public static final String KEY_ANSWERS = "answers";

    public List<AnswerResult> answers;
    public String question;

    public QaAttachment() {
        super(TYPE);
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_QUESTION, question);
            // The list is turned into JSON text and parsed again into a JSONArray, so answers
            // nests as an array of objects in the body.
            String answersStr = JsonUtil.toJson(answers, new TypeToken<List<AnswerResult>>() {}.getType());
            data.putOpt(KEY_ANSWERS, new JSONArray(answersStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            if (jsonObject.has(KEY_QUESTION)) {
                this.question = jsonObject.getString(KEY_QUESTION);
            }
            // Missing keys keep their current values. If answers is present but is not an array,
            // the JSONException is logged and answers keeps its earlier value, while question has
            // already been set.
            if (jsonObject.has(KEY_ANSWERS)) {
                JSONArray array = jsonObject.getJSONArray(KEY_ANSWERS);
                List<AnswerResult> results = new Gson().fromJson(array.toString(),
                        new TypeToken<List<AnswerResult>>(){}.getType());
                this.answers = results;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getQuestion() {
        return question;
    }

    public List<AnswerResult> getAnswers() {
        return answers;
    }
}
