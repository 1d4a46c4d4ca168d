/*
 * Gson model of a creation result: order id, status string, integer count and long time value,
 * each bound to a JSON key by @SerializedName.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class GroupCreateResult {

    @SerializedName("tpiotwlae")
    public String orderId;

    @SerializedName("chounmtkeengt")
    public String status;

    @SerializedName("uhnkRoenaodrCpolugntt")
    public int count;

    @SerializedName("csrxeiaetxekTpihmye")
    public long time;
}
