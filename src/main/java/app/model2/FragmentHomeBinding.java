package app.model2;

/**
 * One team message: title, content, icon, the time it was sent and an optional link (url, its
 * type and the text of the link).
 */
public class FragmentHomeBinding {
    public String title;
    public String content;
    public String icon;
    public long time;
    public String url;
    public String type;
    public String viewDetails;
}
