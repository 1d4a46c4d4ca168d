/*
 * Gson holder pairing a batch size with a parsed list of Range objects.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Batch {
    @SerializedName("gmipfdtcTeyopeeyNhupmabjesr") public int batchSize;
    @SerializedName("dpeatiajiwl") public List<Range> ranges;
}
