/*
 * Gson holder for a conversation with its settings and a list of Entry messages. Most of its JSON
 * keys are the same ones Account, Message2 and Task2 use, so one JSON object could be read into
 * any of these classes, with values landing in fields of different names.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Conversation {
    @SerializedName("uasgehrfImd") public long conversationId;
    @SerializedName("umsuekrySqturxidnigiIfd") public String title;
    @SerializedName("iymtImd") public String topic;
    @SerializedName("njilcxkpnvasmxe") public String owner;
    @SerializedName("iscioxn") public String sender;
    @SerializedName("mjimdaddlvetIccsofn") public String recipient;
    @SerializedName("sgmqamlslpIecwonn") public String category;
    @SerializedName("ggelnmddedr") public String label;
    @SerializedName("skihgwn") public String status;
    @SerializedName("aqgpe") public int count;
    /**
     * muted, pinned and archived are primitives, so an absent key reads as false.
     */
    @SerializedName("hdi") public boolean muted;
    @SerializedName("ciowuunnthrey") public String lastSeen;
    @SerializedName("tsygpfe") public String state;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String summary;
    @SerializedName("oxnzlpinnte") public boolean pinned;
    @SerializedName("bcunsiy") public boolean archived;
    @SerializedName("pwrnimcsecIetwenmys") public List<Entry> messages;
}
