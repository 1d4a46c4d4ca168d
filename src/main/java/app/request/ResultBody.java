/*
 * Gson-mapped result extending BaseResponse, with an integer code, a message and an optional extra
 * string.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ResultBody extends BaseResponse {
    @SerializedName("aqgpe")
    public int code;
    @SerializedName("ggelnmddedr")
    public String message;
    @SerializedName("alazild")
    public String extra;

    /**
     * Leaves extra null, which Gson omits from the output under its default settings.
     */
    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ResultBody(int code, String message, String extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }
}
