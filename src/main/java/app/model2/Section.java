/*
 * Gson holder for a collapsible section whose header parses into an Item.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Section {
    @SerializedName("mmaitlcuheSouxcdcmersts") public boolean collapsed;
    @SerializedName("meamtkcphxIcnefcodBuoetqhePsazritbimebs") public Item header;
}
