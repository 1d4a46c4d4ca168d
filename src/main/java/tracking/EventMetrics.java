package tracking;

/**
 * One analytics event as the server records it: the event, the device and app, the user and, for
 * strategy messages and VIP visits, their ids and source.
 */
public class EventMetrics {
    public String aaid;
    public String app;
    public String language;
    public String phoneModel;
    public long timestamp;
    public int userId;
    public String eventName;
    public String version;
    public long strategyId;
    public long anchorId;
    public String source1;
}
