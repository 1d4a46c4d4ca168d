/*
 * Gson body carrying an integer type; FIRST_KIND (1) and SECOND_KIND (2) name values for it, but
 * nothing enforces them.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TypeBody {
    public static final int SECOND_KIND = 2;
    public static final int FIRST_KIND = 1;

    @SerializedName("tsygpfe")
    public int type;

    public TypeBody(int type) {
        this.type = type;
    }
}
