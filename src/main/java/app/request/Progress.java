/*
 * Gson body pairing a current integer with a value, both set together by the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class Progress {
    @SerializedName("peavgee")
    public int current;
    @SerializedName("sdivzge")
    public int value;

    public Progress(int current, int value) {
        this.current = current;
        this.value = value;
    }

}
