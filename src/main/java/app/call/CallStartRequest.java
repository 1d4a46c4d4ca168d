/*
 * Gson-mapped body for starting a call. The full constructor fills caller, callee, call type,
 * channel, custom info and rAccId. The one-argument constructor sets only rAccId and leaves the
 * ints at 0 and the references null.
 */
package app.call;

import com.google.gson.annotations.SerializedName;

import app.callinfo.CallCustomInfo;

/**
 * 开始通话请求
 */
public class CallStartRequest {
    public CallStartRequest(int callType, int callerUserId, int calleeUserId, String channelName, CallCustomInfo callCustomInfo, String rAccId) {
        this.callType = callType;
        this.callerUserId = callerUserId;
        this.calleeUserId = calleeUserId;
        this.channelName = channelName;
        this.callCustomInfo = callCustomInfo;

        this.rAccId = rAccId;
    }

    public CallStartRequest(String rAccId) {
        this.rAccId = rAccId;
    }

    @SerializedName("callType")
    public int callType;

    @SerializedName("callerUserId")
    public int callerUserId;

    @SerializedName("calleeUserId")
    public int calleeUserId;

    @SerializedName("channelName")
    public String channelName;

    /**
     * Serialized under the key myCallCustomInfo, so the JSON key differs from the field name.
     */
    @SerializedName("myCallCustomInfo")
    public CallCustomInfo callCustomInfo;

    @SerializedName("rAccId")
    public String rAccId;

    @SerializedName("callRtcType")
    public int callRtcType = 1;

}
