/*
 * Gson-mapped request body carrying a busy string and rAccId, plus callRtcType, which starts at 1
 * unless reassigned.
 */
package app.call;

import com.google.gson.annotations.SerializedName;

/**
 * 通话忙状态请求
 */
public class CallBusyStatus {
    @SerializedName("busy")
    public String busy;

    @SerializedName("rAccId")
    public String rAccId;

    @SerializedName("callRtcType")
    public int callRtcType = 1;

    public CallBusyStatus(String busy, String rAccId) {
        this.busy = busy;
        this.rAccId = rAccId;
    }
}
