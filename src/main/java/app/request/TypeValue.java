/*
 * Works like TypeBody but uses a boxed type, so the value may be null, and Gson omits a null by
 * default.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TypeValue {
    public static final int SECOND_KIND = 2;
    public static final int FIRST_KIND = 1;

    @SerializedName("ghoroxdtsnTxyypce")
    public Integer type;

    public TypeValue(Integer type) {
        this.type = type;
    }
}
