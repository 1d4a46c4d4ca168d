/*
 * Attachment of type 107 that carries only a list of GiftInfo objects under giftList. It converts
 * between the list and a JSON array through JSON text in both directions.
 */
package app.im.attachment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GiftInfo;

public class FromTypeAttachment extends BaseAttachment {

    public static final int TYPE = 107;

    public static final String KEY_GIFT_LIST = "giftList";

    public List<GiftInfo> gifts;

    public FromTypeAttachment() {
        super(TYPE);
    }

    @Override
    public JSONObject toJsonBody() {
        JSONObject data = new JSONObject();
        try {
            // Written as ArrayList<GiftInfo> and read back as List<GiftInfo>; both describe the
            // same JSON array, so the two directions stay compatible.
            String giftStr = JsonUtil.toJson(gifts, new TypeToken<ArrayList< GiftInfo>>() {}.getType());
            data.putOpt(KEY_GIFT_LIST, new JSONArray(giftStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public void fromJsonBody(JSONObject jsonObject) {
        try {
            // Without giftList, gifts keeps its current value, which is null on a fresh instance.
            // A non-array value throws, is logged, and leaves gifts unchanged.
            if (jsonObject.has(KEY_GIFT_LIST)) {
                JSONArray array = jsonObject.getJSONArray(KEY_GIFT_LIST);
                List<GiftInfo> results = new Gson().fromJson(array.toString(),
                        new TypeToken<List<GiftInfo>>(){}.getType());
               this.gifts = results;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<GiftInfo> getGifts() {
        return gifts;
    }
}
