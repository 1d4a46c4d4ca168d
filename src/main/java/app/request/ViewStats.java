/*
 * Gson-mapped paging pair holding the page number and page size as integers.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ViewStats {
    @SerializedName("peavgee")
    public int page;
    @SerializedName("sdivzge")
    public int pageSize;
}
