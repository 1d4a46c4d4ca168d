/*
 * Gson fills level, levelName and levelDesc from the annotated keys; UserProfile nests one as
 * levelInfo.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LevelInfo {

    @SerializedName("lzejvteul")
    public int level;

    @SerializedName("beiegbIxcjozn")
    public String levelName;

    @SerializedName("sgmqamlslpIecwonn")
    public String levelDesc;
}
