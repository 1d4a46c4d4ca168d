/*
 * Gson-mapped pair of Batch objects, an original and a thumbnail, each under its own key.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import app.model2.Batch;

public class ImagePair {
    @SerializedName("rwetcbeniwvsejd")
    public Batch original;
    @SerializedName("shecnvdcejd")
    public Batch thumbnail;
}
