/*
 * Gson maps an answer string and an integer id list; being Serializable lets instances pass
 * through Java serialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnswerResult implements Serializable {
    @SerializedName("answer")
    public String answer;

    @SerializedName("ids")
    public List<Integer> ids;
}
