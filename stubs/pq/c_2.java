package pq;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in for EventBus's org.greenrobot.eventbus.EventBus under the renamed name pq.c_2: f is
 * getDefault, o post, t register, y unregister, m isRegistered. It is an EventBus whose members all
 * hand on to the real default bus, so it can be passed where an EventBus is wanted.
 * Methods marked with the renamed @Subscribe (pq.j_2) are unknown to EventBus: for each one a
 * bridge subscriber with that method's thread mode is registered on the default bus and hands on
 * every event of the method's parameter type.
 */
public class c_2 extends EventBus {

    private static final c_2 DEFAULT = new c_2();

    /**
     * The bridges registered for each subscriber with j_2 methods.
     */
    private static final Map<Object, List<Bridge>> BRIDGES = new HashMap<>();

    protected c_2() {
    }

    /**
     * getDefault.
     */
    public static c_2 f() {
        return DEFAULT;
    }

    /**
     * post.
     */
    public void o(Object event) {
        post(event);
    }

    /**
     * register.
     */
    public void t(Object subscriber) {
        register(subscriber);
    }

    /**
     * unregister.
     */
    public void y(Object subscriber) {
        unregister(subscriber);
    }

    /**
     * isRegistered.
     */
    public boolean m(Object subscriber) {
        return isRegistered(subscriber);
    }

    @Override
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void register(Object subscriber) {
        List<Bridge> bridges = new ArrayList<>();
        boolean hasSubscribe = false;
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                hasSubscribe |= method.isAnnotationPresent(Subscribe.class);
                j_2 renamed = method.getAnnotation(j_2.class);
                if (renamed == null) {
                    continue;
                }
                if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 1) {
                    throw new EventBusException("@j_2 method " + type.getName() + "." + method.getName()
                            + " must be public and have exactly 1 parameter");
                }
                Bridge bridge = Bridge.of(renamed.threadMode());
                bridge.subscriber = subscriber;
                bridge.method = method;
                bridges.add(bridge);
            }
        }
        if (bridges.isEmpty() || hasSubscribe) {
            EventBus.getDefault().register(subscriber);
        }
        if (!bridges.isEmpty()) {
            synchronized (BRIDGES) {
                if (BRIDGES.containsKey(subscriber)) {
                    throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
                }
                BRIDGES.put(subscriber, bridges);
            }
            for (Bridge bridge : bridges) {
                EventBus.getDefault().register(bridge);
            }
        }
    }

    @Override
    public boolean isRegistered(Object subscriber) {
        synchronized (BRIDGES) {
            if (BRIDGES.containsKey(subscriber)) {
                return true;
            }
        }
        return EventBus.getDefault().isRegistered(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        List<Bridge> bridges;
        synchronized (BRIDGES) {
            bridges = BRIDGES.remove(subscriber);
        }
        if (bridges != null) {
            for (Bridge bridge : bridges) {
                EventBus.getDefault().unregister(bridge);
            }
        }
        if (bridges == null || EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Receives every event on the default bus and hands those of its method's parameter type on
     * to that method. One subclass per thread mode carries the real @Subscribe.
     */
    public abstract static class Bridge {

        Object subscriber;
        Method method;

        static Bridge of(ThreadMode threadMode) {
            switch (threadMode) {
                case MAIN:
                    return new Main();
                case MAIN_ORDERED:
                    return new MainOrdered();
                case BACKGROUND:
                    return new Background();
                case ASYNC:
                    return new Async();
                default:
                    return new Posting();
            }
        }

        void deliver(Object event) throws Throwable {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
    }

    public static final class Posting extends Bridge {
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(Object event) throws Throwable {
            deliver(event);
        }
    }

    public static final class Main extends Bridge {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(Object event) throws Throwable {
            deliver(event);
        }
    }

    public static final class MainOrdered extends Bridge {
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onEvent(Object event) throws Throwable {
            deliver(event);
        }
    }

    public static final class Background extends Bridge {
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(Object event) throws Throwable {
            deliver(event);
        }
    }

    public static final class Async extends Bridge {
        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onEvent(Object event) throws Throwable {
            deliver(event);
        }
    }
}
