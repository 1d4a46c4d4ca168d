/*
 * Gson holder for a calendar event; Workspace.tasks holds a list of these. Its id, duration and
 * both flags are boxed, so each is null rather than 0 or false when its key is absent, and start,
 * end and timezone are kept as raw strings with no parsing here.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Event {
    @SerializedName("uasgehrfImd") public Long eventId;
    @SerializedName("iymtImd") public String title;
    @SerializedName("umsuekrySqturxidnigiIfd") public String location;
    @SerializedName("njilcxkpnvasmxe") public String organizer;
    @SerializedName("iscioxn") public String start;
    @SerializedName("mjimdaddlvetIccsofn") public String end;
    @SerializedName("sgmqamlslpIecwonn") public String timezone;
    @SerializedName("aqgpe") public Integer duration;
    @SerializedName("ciowuunnthrey") public String recurrence;
    @SerializedName("ggelnmddedr") public String category;
    @SerializedName("tsygpfe") public String color;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String notes;
    @SerializedName("oxnzlpinnte") public Boolean allDay;
    @SerializedName("bcunsiy") public Boolean cancelled;
}
