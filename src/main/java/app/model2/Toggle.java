/*
 * Gson holder for a keyed on/off switch; on defaults to false.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Toggle {
    @SerializedName("nqakmye") public String key;
    @SerializedName("baiynwd") public boolean on;
}
