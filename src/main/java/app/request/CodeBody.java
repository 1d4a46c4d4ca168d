/*
 * Gson body wrapping one code string passed to the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class CodeBody {
    @SerializedName("nqakmye")
    public String code;

    public CodeBody(String code) {
        this.code = code;
    }

}
