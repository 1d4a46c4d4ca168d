/*
 * Gson model holding one enabled flag; false when the JSON key is missing.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class UploadToken {

    @SerializedName("fylqabg")
    public boolean enabled;
}
