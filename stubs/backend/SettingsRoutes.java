/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the settings endpoints:
 * heartbeat, membership state, notices, 3rd-party bindings and passwords (keys K15, K18, K28, K29, K31, K37,
 * K48-K52).
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register() {
    }
}
