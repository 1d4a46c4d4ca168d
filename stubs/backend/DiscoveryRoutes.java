/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the discovery endpoints: hot list,
 * countries, ranks, match and the video feed (keys K6-K10, K16-K20 of the team's plan).
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

final class DiscoveryRoutes {

    private DiscoveryRoutes() {
    }

    static void register() {
    }
}
