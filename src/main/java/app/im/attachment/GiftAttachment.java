/*
 * Holds a gift message's fields and converts them to and from the JSON body of a custom IM
 * attachment, passing type 102 to BaseAttachment. toJsonBody writes each field under its KEY_
 * constant and fromJsonBody reads the same keys back, so a key added to one must be added to the
 * other. The no-argument constructor leaves every field at its default for fromJsonBody to fill.
 */
package app.im.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is attachment type 102 and records a gift given in the chat or a call: the order, the gift,
 * both accounts, its price and count, and the gift's animation (extra).
 */
public class GiftAttachment extends BaseAttachment {

    public static final int TYPE = 102;

    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_GIFT_ID = "giftId";
    public static final String KEY_FROM = "fromAccount";
    public static final String KEY_ICON = "giftIcon";
    public static final String KEY_TO = "toAccount";
    public static final String KEY_NAME = "giftName";
    public static final String KEY_PRICE = "price";
    public static final String KEY_COUNT = "count";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_DESCRIPTION = "description";

    public long orderId;
    public long giftId;
    public String fromAccount;
    public String iconUrl;
    public String toAccount;
    public String name;
    public int price;
    public int count;
    public String extra;
    public String description;

    public GiftAttachment() {
        super(TYPE);
    }

    /**
     * description is not a parameter here, so it stays null until it is assigned or parsed.
     */
    public GiftAttachment(long orderId, long giftId, String fromAccount, String iconUrl, String toAccount,
                          String name, int price, int count, String extra) {
        super(TYPE);
        this.orderId = orderId;
        this.giftId = giftId;
        this.fromAccount = fromAccount;
        this.iconUrl = iconUrl;
        this.toAccount = toAccount;
        this.name = name;
        this.price = price;
        this.count = count;
        this.extra = extra;
    }

    @Override
    public JSONObject toJsonBody() {
        // On Android's JSONObject, putting a null value removes the key. So null string fields,
        // such as description from the full constructor, are absent from the body.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_ORDER_ID, orderId);
            data.put(KEY_GIFT_ID, giftId);
            data.put(KEY_FROM, fromAccount);
            data.put(KEY_ICON, iconUrl);
            data.put(KEY_TO, toAccount);
            data.put(KEY_NAME, name);
            data.put(KEY_PRICE, price);
            data.put(KEY_COUNT, count);
            data.put(KEY_EXTRA, extra);
            data.put(KEY_DESCRIPTION, description);
        } catch (JSONException e) {
            // A failed put is only printed. The object is still returned, holding the fields put
            // before the failure.
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void fromJsonBody(JSONObject data) {
        // Missing numeric keys read as 0. For example, a body without price gives price 0 and a
        // body without count gives count 0.
        orderId = data.optLong(KEY_ORDER_ID);
        giftId = data.optLong(KEY_GIFT_ID);
        // The null fallback keeps an absent string key null. A null field left out by toJsonBody
        // therefore reads back as null, not as an empty string.
        fromAccount = data.optString(KEY_FROM, null);
        iconUrl = data.optString(KEY_ICON, null);
        toAccount = data.optString(KEY_TO, null);
        name = data.optString(KEY_NAME, null);
        price = data.optInt(KEY_PRICE);
        count = data.optInt(KEY_COUNT);
        extra = data.optString(KEY_EXTRA, null);
        description = data.optString(KEY_DESCRIPTION, null);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The gift's SVGA animation, played in a call.
     */
    public String getSvgaUrl() {
        // The animation URL is carried under the extra key, as there is no separate field for it.
        return extra;
    }
}
