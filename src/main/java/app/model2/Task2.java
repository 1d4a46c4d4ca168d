/*
 * Gson holder for a task with a list of Entry comments. watchers and labels are single strings,
 * not lists, and dueDate and startDate are unparsed strings. Its keys mirror Conversation's and
 * Message2's, so the list key for comments is the one those classes use for messages and
 * recipients.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Task2 {
    @SerializedName("uasgehrfImd") public int taskId;
    @SerializedName("umsuekrySqturxidnigiIfd") public String title;
    @SerializedName("iymtImd") public String body;
    @SerializedName("njilcxkpnvasmxe") public String assignee;
    @SerializedName("iscioxn") public String reporter;
    @SerializedName("mjimdaddlvetIccsofn") public String watchers;
    @SerializedName("sgmqamlslpIecwonn") public String labels;
    @SerializedName("aqgpe") public int priority;
    @SerializedName("skihgwn") public String status;
    @SerializedName("ggelnmddedr") public String dueDate;
    @SerializedName("ciowuunnthrey") public String startDate;
    @SerializedName("tsygpfe") public String tag;
    @SerializedName("hdi") public boolean urgent;
    @SerializedName("oxnzlpinnte") public boolean blocked;
    @SerializedName("bcunsiy") public boolean done;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String notes;
    @SerializedName("pwrnimcsecIetwenmys") public List<Entry> comments;
}
