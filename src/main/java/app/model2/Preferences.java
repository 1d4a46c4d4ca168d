/*
 * Gson holder with one flag, false when its key is absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Preferences {
    @SerializedName("pireosmvpet") public boolean notifications;
}
