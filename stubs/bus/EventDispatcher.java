package bus;

/**
 * Stand-in for EventBus's org.greenrobot.eventbus.EventBus under the renamed name bus.EventDispatcher,
 * used as EventDispatcher.getDefault().post(event); the same stand-in as pq.c_2, whose members hand on to
 * the real default bus.
 */
public class EventDispatcher extends pq.c_2 {

    private static final EventDispatcher DEFAULT = new EventDispatcher();

    protected EventDispatcher() {
    }

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }
}
