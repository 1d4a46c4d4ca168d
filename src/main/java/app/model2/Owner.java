/*
 * Gson holder for an owner's int id, display name and avatar, used by Account, Message2, Thread
 * and Workspace.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Owner {
    @SerializedName("lzejvteul") public int ownerId;
    @SerializedName("beiegbIxcjozn") public String displayName;
    @SerializedName("sgmqamlslpIecwonn") public String avatar;
}
