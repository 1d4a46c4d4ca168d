/*
 * Gson-mapped sign-in payload extending BaseResponse. The caller supplies the username and
 * password, and the constructor reads the advertising id from AdvertisingIdUtils, so each instance
 * captures the id current at construction.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import app.common.AdvertisingIdUtils;

public class SignInRequest extends BaseResponse {
    @SerializedName("aocmceeosbshTyovksern")
    public String username;
    @SerializedName("fsaccmerbkovozkhIcd")
    public String password;
    @SerializedName("alazild")
    public String advertisingId;

    public SignInRequest(String username, String password) {
        this.username = username;
        this.password = password;
        this.advertisingId = AdvertisingIdUtils.getAdvertisingId();
    }

}
