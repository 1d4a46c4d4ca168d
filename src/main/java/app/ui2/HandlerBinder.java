/*
 * Posts a new NetworkChangeEvent on the given EventBus; nothing is registered or stored.
 */
package app.ui2;

import org.greenrobot.eventbus.EventBus;

import app.model3.NetworkChangeEvent;

public final class HandlerBinder {

    public static void attachDefaultHandler(EventBus eventBus) {
        eventBus.post(new NetworkChangeEvent());
    }
}
