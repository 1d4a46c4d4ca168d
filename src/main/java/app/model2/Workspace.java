/*
 * Gson aggregate of a Project, lists of Contact, Label, Reference2 and Event, a Page, an Outline
 * and an Owner. Field names differ from the types they hold, such as conversations holding Contact
 * and settings holding an Owner.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Workspace {
    @SerializedName("saogcaieaylnDmevtvapial") public Project profile;
    @SerializedName("voiwdvevots") public List<Contact> conversations;
    @SerializedName("pwrnimcsecIetwenmys") public List<Label> threads;
    @SerializedName("ijmkavggels") public List<Reference2> events;
    @SerializedName("gqihfdttRgedcnocrcdvs") public Page outline;
    @SerializedName("imnqtkifmkarctyoLaimsdt") public List<Event> tasks;
    @SerializedName("reaytjitnhgaDjabtpa") public Outline layout;
    @SerializedName("mseimibhecr") public boolean enabled;
    @SerializedName("utsfevreLzeevxevl") public Owner settings;
}
