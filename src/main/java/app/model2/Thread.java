/*
 * Gson holder for a thread with a Conversation sender, an Owner contact and Entry messages. Within
 * app.model2 it shadows java.lang.Thread, which then needs its full name.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Thread {
    @SerializedName("vxiydtefocIqd") public int threadId;
    @SerializedName("vxitdcetokUlrql") public String subject;
    @SerializedName("crorvbefrlUdrjl") public String preview;
    @SerializedName("dxezsvc") public String snippet;
    @SerializedName("utsqeqr") public Conversation sender;
    @SerializedName("pwrnimcsecIetwenmys") public List<Entry> messages;
    @SerializedName("lqemvpeolgDjaztoa") public Owner contact;
}
