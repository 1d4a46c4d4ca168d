package tracking;

/**
 * Body of an analytics report: the event and the id of this report.
 */
public class EventRequest {
    public EventMetrics metrics;
    public String requestId;
}
