package response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The result the payment page hands back as JSON; status "TXN_SUCCESS" means paid.
 */
public class PaymentResponse {
    public String status;

    /**
     * Reads the JSON the payment page returned; null when there is none or it can't be read.
     */
    public static PaymentResponse parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PaymentResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
