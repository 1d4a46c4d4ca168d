/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the analytics endpoint the app
 * reports its events to (analytics.AnalyticsTracker through com.renlera.me.android.chat.ApiProvider).
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

import tracking.EventRequest;

final class AnalyticsRoutes {

    private AnalyticsRoutes() {
    }

    static void register() {
        Backend.route("/event/report", "reportEvent", AnalyticsRoutes::reportEvent);
    }

    /** One event: kept as sent, signed in or not (the body names the user, 0 for none). */
    static Object reportEvent(Call call) {
        Backend.state().area(AnalyticsState.class).events.add(call.body(EventRequest.class));
        return null;
    }
}
