/*
 * Gson holder for display settings with three flags defaulting to false and an Account parsed
 * under detail; Account's transient cachedToken is never filled along this path.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Settings {
    @SerializedName("aocmceeosbshTyovksern") public String title;
    @SerializedName("ihmoAwcqcdemsdseTbojkyebn") public String summary;
    @SerializedName("powaMtomdbiafxisedd") public boolean enabled;
    @SerializedName("dkaztoafCpolmbpplweytpe") public boolean visible;
    @SerializedName("hyassxPfw") public boolean locked;
    @SerializedName("utsqeqr") public Account detail;
}
