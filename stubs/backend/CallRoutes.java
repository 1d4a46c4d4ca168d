/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the call endpoints: the may-I-call
 * check (key K12), RTC tokens and per-minute call billing.
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

final class CallRoutes {

    private CallRoutes() {
    }

    static void register() {
    }
}
