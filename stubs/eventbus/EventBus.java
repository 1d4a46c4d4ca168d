package eventbus;

/**
 * Stand-in for EventBus's org.greenrobot.eventbus.EventBus under the renamed name
 * eventbus.EventBus, used as EventBus.f().o/t/y (getDefault, post, register, unregister); the same
 * stand-in as pq.c_2, whose members hand on to the real default bus.
 */
public class EventBus extends pq.c_2 {

    protected EventBus() {
    }
}
