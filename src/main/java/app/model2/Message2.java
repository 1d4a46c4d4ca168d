/*
 * Gson holder for a message with its headers, status flags, a list of Entry recipients and an
 * Owner. Its keys largely match Conversation's, so the list key read there as messages arrives
 * here as recipients. from, to and cc are single strings, not lists.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Message2 {
    @SerializedName("uasgehrfImd") public long messageId;
    @SerializedName("umsuekrySqturxidnigiIfd") public String body;
    @SerializedName("iymtImd") public String html;
    @SerializedName("njilcxkpnvasmxe") public String subject;
    @SerializedName("iscioxn") public String from;
    @SerializedName("mjimdaddlvetIccsofn") public String to;
    @SerializedName("sgmqamlslpIecwonn") public String cc;
    @SerializedName("aqgpe") public int priority;
    @SerializedName("skihgwn") public String status;
    @SerializedName("ggelnmddedr") public String folder;
    @SerializedName("ciowuunnthrey") public String created;
    /**
     * read, starred, archived and flagged are primitives and read as false when absent.
     */
    @SerializedName("hdi") public boolean read;
    @SerializedName("oxnzlpinnte") public boolean starred;
    @SerializedName("bcunsiy") public boolean archived;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String preview;
    @SerializedName("tsygpfe") public String threadRef;
    @SerializedName("fwoplulbopwwejd") public boolean flagged;
    @SerializedName("pwrnimcsecIetwenmys") public List<Entry> recipients;
    @SerializedName("lqemvpeolgDjaztoa") public Owner owner;
}
