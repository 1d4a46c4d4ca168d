/*
 * Gson holder for contact details; contactId is a boxed Long, so it stays null when the key is
 * missing, unlike the primitive ids in Owner, Group or Participant.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Contact {
    @SerializedName("vxiydtefocIqd") public Long contactId;
    @SerializedName("vxitdcetokUlrql") public String name;
    @SerializedName("crorvbefrlUdrjl") public String email;
    @SerializedName("mbiodldclxebCqojvlejrxUerdl") public String phone;
    @SerializedName("simoahlildCqokvsezrjUjrjl") public String company;
    @SerializedName("dxezsvc") public String title;
}
