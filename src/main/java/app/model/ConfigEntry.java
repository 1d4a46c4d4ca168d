/*
 * Gson fills updatedAt, name and enabled from the annotated keys; keys missing from the JSON leave
 * 0, null and false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ConfigEntry {
    @SerializedName("sghnomwxTzifmte")
    public long updatedAt;

    @SerializedName("tfrnazdpeiWnaqrqnjivnmgqWuoqrldqs")
    public String name;

    @SerializedName("sbhfoywiFxliaqg")
    public boolean enabled;
}
